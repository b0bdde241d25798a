/*
 * Captures the suspension state of MapKeyFlow.emit. invokeSuspend stores the value the coroutine
 * resumed with, flags suspendState and calls emit again with a null value and this continuation,
 * returning whatever emit returns.
 */
package app.series;

import app.player.ui.MapKeyFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public final MapKeyFlow flow;
    public DelegatingContinuation(MapKeyFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the state machine as being resumed
        this.suspendState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
