/*
 * Holds a paused AnnouncementCache.poll call; q stores the value it receives and calls poll with
 * this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.poll. */
public final class PollContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public PollContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // label 1 becomes 0x80000001: the sign bit is added and the rest kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.poll(this);
    }
}
