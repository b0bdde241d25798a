/*
 * Keeps the state of a paused ChannelMatcher.matchWithFlag call; on resume q stores the incoming
 * value in result and calls that method again with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of ChannelMatcher.matchWithFlag. */
public final class BooleanFlagContinuation extends c_2 {
    boolean Z$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ChannelMatcher this$0;

    public BooleanFlagContinuation(ChannelMatcher matcher, c_2 continuation) {
        super(continuation);
        this.this$0 = matcher;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001
        // and its low bits stay intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.matchWithFlag(null, false, this);
    }
}
