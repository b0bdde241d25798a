/*
 * Keeps label and result between calls to UiStateRepository.readBoolean; q stores the resumed
 * value, sets the sign bit of label, and calls readBoolean again with null and this object.
 */
package com.telvivik.player.data.settings;

/** Suspension state of {@link UiStateRepository#readBoolean}. */
public final class ReadBooleanContinuation extends D3.c_2 {
    int label;
    Object result;
    final UiStateRepository this$0;

    public ReadBooleanContinuation(UiStateRepository repository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readBoolean(null, this);
    }
}
