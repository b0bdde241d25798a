/*
 * Resumes the static AnnouncementManager.runDelegated; since that method has no receiver, the
 * stored manager is passed as its first argument.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of the static AnnouncementManager.runDelegated. */
public final class StaticDelegateContinuation extends c_2 {
    int label;
    Object result;
    final AnnouncementManager this$0;

    public StaticDelegateContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit goes on before the call, turning label 1 into 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return AnnouncementManager.runDelegated(this.this$0, false, this);
    }
}
