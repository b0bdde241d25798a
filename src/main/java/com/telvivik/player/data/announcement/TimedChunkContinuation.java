/*
 * Holds a paused AnnouncementRepository.timedChunk call with a long slot J$0 and four object
 * slots; q resumes by calling timedChunk with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of AnnouncementRepository.timedChunk. */
public final class TimedChunkContinuation extends c_2 {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final AnnouncementRepository this$0;

    public TimedChunkContinuation(AnnouncementRepository repository, c_2 continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so label 3 becomes 0x80000003 before timedChunk runs.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.timedChunk(this);
    }
}
