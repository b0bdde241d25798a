/*
 * Continuation for a suspended call into PagingCoordinator.scheduleRefresh. Resuming stores the
 * result, sets the top bit of state, and re-enters scheduleRefresh with null and this same object.
 */
package app.player.ui;

import app.paging.PagingCoordinator;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final PagingCoordinator owner;
    public PagingCoordinator delegate;
    public Object result;
    public int state;

    public SuspendCallContinuation(PagingCoordinator owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.scheduleRefresh(null, this);
    }
}
