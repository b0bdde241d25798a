/*
 * Saves the suspension state of PagingLoader.resume. invokeSuspend records the value the coroutine
 * resumed with, flags suspendState and calls resume again with a null argument and this
 * continuation.
 */
package app.series;

import app.paging.PagingLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public final PagingLoader loader;
    public FlowContinuation(PagingLoader pagingLoader, Continuation continuation) {
        super(continuation);
        this.loader = pagingLoader;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only bit 31 and leaves the lower bits as they were. For
        // example, 2 becomes 0x80000002.
        this.suspendState |= Integer.MIN_VALUE;
        return this.loader.resume(null, this);
    }
}
