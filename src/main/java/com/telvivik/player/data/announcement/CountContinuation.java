/*
 * Holds a paused ChannelMatcher.countMatches call, with an int slot I$0 and five object slots; q
 * resumes by calling countMatches with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of ChannelMatcher.countMatches. */
public final class CountContinuation extends c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ChannelMatcher this$0;

    public CountContinuation(ChannelMatcher matcher, c_2 continuation) {
        super(continuation);
        this.this$0 = matcher;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits, so label 1 arrives as 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.countMatches(null, this);
    }
}
