/*
 * Saved state for a suspended ItemFilteringFlow.emit call. On resume it stores the result, sets
 * the top bit of label to mark the resumed call, and re-enters emit with null and this
 * continuation.
 */
package app.series;

import continuation.ContinuationImpl;

import coroutines.Continuation;

import app.player.ui.ItemFilteringFlow;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public final ItemFilteringFlow owner;
    public Object result;

    public RetryContinuation(ItemFilteringFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
