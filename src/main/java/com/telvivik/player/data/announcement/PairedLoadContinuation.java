/*
 * Holds a paused AnnouncementCache.loadPaired call with three object slots; q stores the value and
 * calls loadPaired again, this object last.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementCache.loadPaired. */
public final class PairedLoadContinuation extends c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final AnnouncementCache this$0;

    public PairedLoadContinuation(AnnouncementCache cache, c_2 continuation) {
        super(continuation);
        this.this$0 = cache;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only bit 31 is set; a label of 0 becomes 0x80000000, which is Integer.MIN_VALUE itself.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPaired(null, null, this);
    }
}
