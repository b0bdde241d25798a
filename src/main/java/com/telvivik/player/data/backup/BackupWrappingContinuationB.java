/*
 * Resumes a paused BackupManager.restoreBackup call, handing back the suspension marker as is or
 * the finished value inside a new k_2.
 */
package com.telvivik.player.data.backup;

import D3.c_2;
import x3.k_2;

/** Continuation of BackupManager.restoreBackup; wraps a finished value in k_2. */
public final class BackupWrappingContinuationB extends c_2 {
    int label;
    Object result;
    final BackupManager this$0;

    public BackupWrappingContinuationB(BackupManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object u = this.this$0.restoreBackup(this);
        // Compared by identity: a returned marker skips wrapping, and anything else, null
        // included, is passed to the k_2 constructor.
        if (u == C3.a_2.COROUTINE_SUSPENDED) {
            return u;
        }
        return new k_2(u);
    }
}
