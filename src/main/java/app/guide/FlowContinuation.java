/*
 * Keeps the state of a suspended PagingFlowCollector.collect call. On resume it stores the result,
 * sets the top bit of state and calls collect again with itself, so collect can read result and
 * state to continue.
 */
package app.guide;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.paging.PagingFlowCollector;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PagingFlowCollector flow;

    public FlowContinuation(PagingFlowCollector flow, Continuation cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed
        state |= 0x80000000;
        return flow.collect(null, this);
    }
}
