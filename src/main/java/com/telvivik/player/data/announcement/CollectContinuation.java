/*
 * Carries the state of a paused AnnouncementManager.collect call, with three object slots L$0 to
 * L$2 that this class itself never writes.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementManager.collect. */
public final class CollectContinuation extends c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final AnnouncementManager this$0;

    public CollectContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit is set before the call, so a label of 3 reaches collect as 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
