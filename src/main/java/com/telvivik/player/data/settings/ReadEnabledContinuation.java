/*
 * Keeps label and result between calls to UiStateRepository.readEnabled; q records the value it is
 * resumed with, sets the sign bit of label, and calls readEnabled again with null and itself.
 */
package com.telvivik.player.data.settings;

/** Suspension state of {@link UiStateRepository#readEnabled}. */
public final class ReadEnabledContinuation extends D3.c_2 {
    int label;
    Object result;
    final UiStateRepository this$0;

    public ReadEnabledContinuation(UiStateRepository repository, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readEnabled(null, this);
    }
}
