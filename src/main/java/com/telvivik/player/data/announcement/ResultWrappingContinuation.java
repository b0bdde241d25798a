/*
 * Resumes a paused AnnouncementManager.loadResult call and hands back either the suspension marker
 * or the finished value, depending on what loadResult returns.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;
import x3.k_2;

/** Continuation of AnnouncementManager.loadResult; wraps a finished value in k_2. */
public final class ResultWrappingContinuation extends c_2 {
    int label;
    Object result;
    final AnnouncementManager this$0;

    public ResultWrappingContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result2 = this.this$0.loadResult(this);
        // The marker is compared by identity and returned as is; only a finished value reaches the
        // k_2 constructor, so the marker is never wrapped here.
        if (result2 == C3.a_2.COROUTINE_SUSPENDED) {
            return result2;
        }
        return new k_2(result2);
    }
}
