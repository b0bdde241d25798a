/*
 * Keeps label, result and L$0 between calls to MappingCollector.c; q stores the value it is
 * resumed with, sets the sign bit of label, and calls c again with null and this object.
 */
package com.telvivik.player.data.settings;

/** Suspension state of {@link MappingCollector}'s emit. */
public final class MappingEmitContinuation extends D3.c_2 {
    Object L$0;
    int label;
    Object result;
    final MappingCollector this$0;

    public MappingEmitContinuation(MappingCollector collector, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
