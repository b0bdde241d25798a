/*
 * Holds a paused AnnouncementCache.loadDelayed call and resumes it by calling loadDelayed again
 * with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.loadDelayed. */
public final class DelayedLoadContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public DelayedLoadContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This object is passed as the middle argument of loadDelayed, not the last.
        return this.this$0.loadDelayed(0L, this, null);
    }
}
