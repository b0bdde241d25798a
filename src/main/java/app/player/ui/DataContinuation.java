/*
 * Continuation state for FetcherFlow.emit, holding the label, the resumed value and slots for a
 * collector and a flag across a suspension.
 */
package app.player.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.flow.FlowCollector;

public final class DataContinuation extends ContinuationImpl {
    public int label;
    public final FetcherFlow this$0;

    public Object result;

    public FlowCollector collector;

    public boolean flag;

    public DataContinuation(FetcherFlow fetcherFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = fetcherFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting Integer.MIN_VALUE changes only the sign bit, so the low bits of label are kept
        // when emit is re-entered with a null collector and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit((FlowCollector) null, this);
    }
}
