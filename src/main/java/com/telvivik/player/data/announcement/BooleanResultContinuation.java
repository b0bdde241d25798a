/*
 * Keeps the state of a paused AnnouncementManager.resolveFlag call; q records the delivered value,
 * then re-enters resolveFlag passing this object along.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementManager.resolveFlag. */
public final class BooleanResultContinuation extends c_2 {
    boolean Z$0;
    Object L$0;
    int label;
    Object result;
    final AnnouncementManager this$0;

    public BooleanResultContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only the sign bit changes here: label 2 turns into 0x80000002, a negative number whose
        // low bits still read 2.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveFlag(false, this);
    }
}
