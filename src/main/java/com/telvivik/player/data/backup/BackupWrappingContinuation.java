/*
 * Resumes a paused BackupManager.createBackup call and returns the suspension marker untouched or
 * the finished value wrapped in a new k_2.
 */
package com.telvivik.player.data.backup;

import D3.c_2;
import x3.k_2;

/** Continuation of BackupManager.createBackup; wraps a finished value in k_2. */
public final class BackupWrappingContinuation extends c_2 {
    int label;
    Object result;
    final BackupManager this$0;

    public BackupWrappingContinuation(BackupManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object j = this.this$0.createBackup(this);
        // Only a value other than the marker is wrapped, so the marker is handed back exactly as
        // createBackup returned it.
        if (j == C3.a_2.COROUTINE_SUSPENDED) {
            return j;
        }
        return new k_2(j);
    }
}
