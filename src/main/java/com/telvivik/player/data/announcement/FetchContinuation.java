/*
 * Holds a paused AnnouncementCache.fetch call; q saves the incoming value in result and calls
 * fetch with this object as its only argument.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.fetch. */
public final class FetchContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public FetchContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(this);
    }
}
