/*
 * Holds a paused ChannelMatcher.matchPair call, with a boolean slot Z$0 and three object slots,
 * and resumes it by calling matchPair with this object.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;

/** Continuation of ChannelMatcher.matchPair. */
public final class ThreeArgBoolContinuation extends c_2 {
    boolean Z$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ChannelMatcher this$0;

    public ThreeArgBoolContinuation(ChannelMatcher matcher, c_2 continuation) {
        super(continuation);
        this.this$0 = matcher;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE: label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.matchPair(null, null, false, this);
    }
}
