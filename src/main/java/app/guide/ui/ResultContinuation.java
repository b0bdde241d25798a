/*
 * Continuation for a suspending PagingFunction.emit call. On resumption it stores the delivered
 * value, flags the label, and re-enters emit with itself so the call continues from its saved
 * state.
 */
package app.guide.ui;

import app.paging.PagingFunction;

public final class ResultContinuation extends D3.ContinuationImpl {
    public final PagingFunction function;
    public Object result;
    public int label;

    public ResultContinuation(PagingFunction function, B3.Continuation completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object returnedResult = value;
        this.result = returnedResult;
        // Marks the call as resumed after suspension
        this.label |= Integer.MIN_VALUE;
        return this.function.emit(null, this);
    }
}
