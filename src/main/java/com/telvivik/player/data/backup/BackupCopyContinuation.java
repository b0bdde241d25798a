/*
 * Resumes the static BackupManager.copyBackup; the stored manager goes in as the first argument,
 * since a static method has no receiver.
 */
package com.telvivik.player.data.backup;

import D3.c_2;

/** Continuation of the static BackupManager.copyBackup. */
public final class BackupCopyContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final BackupManager this$0;

    public BackupCopyContinuation(BackupManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Setting the sign bit turns label 1 into 0x80000001 before copyBackup is called.
        this.label |= Integer.MIN_VALUE;
        return BackupManager.copyBackup(this.this$0, null, this);
    }
}
