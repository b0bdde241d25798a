/*
 * Holds a paused AnnouncementRepository.timedSync call and resumes it by calling timedSync with
 * this object as the third argument.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementRepository.timedSync. */
public final class TimedSyncContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final AnnouncementRepository this$0;

    public TimedSyncContinuation(AnnouncementRepository repository, c_2 continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // label 1 becomes 0x80000001; the bits below the sign bit are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.timedSync(null, 0L, this);
    }
}
