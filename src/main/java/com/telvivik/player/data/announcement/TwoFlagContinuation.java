/*
 * Keeps a paused AnnouncementManager.applyFlags call, with two boolean slots and three object
 * slots, and re-enters applyFlags with this object on resume.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementManager.applyFlags. */
public final class TwoFlagContinuation extends c_2 {
    boolean Z$0;
    boolean Z$1;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final AnnouncementManager this$0;

    public TwoFlagContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits kept, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyFlags(false, false, this);
    }
}
