/*
 * Carries the state of a paused AnnouncementCache.cancel call; resuming stores the value in result
 * and calls cancel again with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.cancel. */
public final class CancelContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public CancelContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        // The value has to be kept in result, because the call below passes obj nowhere else.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancel(null, this);
    }
}
