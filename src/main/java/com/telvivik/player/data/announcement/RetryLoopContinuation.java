/*
 * Keeps the state of a paused AnnouncementStatusProvider.runRetryLoop call, an int slot I$0 and
 * four object slots, and re-enters runRetryLoop with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementStatusProvider.runRetryLoop. */
public final class RetryLoopContinuation extends c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final AnnouncementStatusProvider this$0;

    public RetryLoopContinuation(AnnouncementStatusProvider provider, c_2 continuation) {
        super(continuation);
        this.this$0 = provider;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Sets the sign bit without touching the rest, so label 2 reaches runRetryLoop as
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runRetryLoop(this);
    }
}
