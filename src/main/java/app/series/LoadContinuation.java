/*
 * Keeps the suspension state of PagingOps.fetchMetadata. When resumed, it stores the incoming
 * value, flags suspendState and calls fetchMetadata again with a null argument and itself,
 * returning that call's result.
 */
package app.series;

import app.paging.PagingOps;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public final PagingOps paging;

    public LoadContinuation(PagingOps pagingOps, Continuation continuation) {
        super(continuation);
        this.paging = pagingOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.paging.fetchMetadata(null, this);
    }
}
