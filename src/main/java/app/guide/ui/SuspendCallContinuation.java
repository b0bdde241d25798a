/*
 * Coroutine frame for PagingController.scheduleRefresh. Resuming it stores the result and calls
 * scheduleRefresh again on the stored controller, with a null first argument and this frame.
 */
package app.guide.ui;

import app.paging.PagingController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    /**
     * Never assigned in this class. It is separate from callee, which is the controller that gets
     * called again.
     */
    public PagingController savedCall;
    public Object result;
    public int label;
    public final PagingController callee;

    public SuspendCallContinuation(PagingController callee, Continuation continuation) {
        super(continuation);
        this.callee = callee;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return this.callee.scheduleRefresh(null, this);
    }
}
