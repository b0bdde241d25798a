/*
 * Keeps a paused AnnouncementCache.loadSingle call with two object slots; q saves the value and
 * calls loadSingle again with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.loadSingle. */
public final class SingleArgContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public SingleArgContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // label 1 becomes 0x80000001 here, its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSingle(null, this);
    }
}
