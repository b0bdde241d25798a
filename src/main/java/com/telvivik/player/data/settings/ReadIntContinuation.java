/*
 * Keeps label and result between calls to UiStateRepository.readInt; q saves the resumed value in
 * result, sets the sign bit of label, and calls readInt again with null and this object.
 */
package com.telvivik.player.data.settings;

/** Suspension state of {@link UiStateRepository#readInt}. */
public final class ReadIntContinuation extends D3.c_2 {
    int label;
    Object result;
    final UiStateRepository this$0;

    public ReadIntContinuation(UiStateRepository repository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readInt(null, this);
    }
}
