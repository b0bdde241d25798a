/*
 * Holds a paused AnnouncementCache.loadList call and, when q runs, stores the value and re-enters
 * loadList with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.loadList. */
public final class ListContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public ListContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Leaves the low bits of label as they are and sets the top one, so 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadList(null, this);
    }
}
