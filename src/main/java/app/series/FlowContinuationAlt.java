/*
 * Holds the result and suspendState of a suspended PagingLoader.resume call. When resumed, it
 * stores the value and calls resume again with null and itself, in the same steps as
 * FlowContinuation but as a separate type.
 */
package app.series;

import app.paging.PagingLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuationAlt extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public final PagingLoader loader;
    public FlowContinuationAlt(PagingLoader pagingLoader, Continuation continuation) {
        super(continuation);
        this.loader = pagingLoader;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        // result must be written before resume runs, because resume receives this object and can
        // read the field.
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.loader.resume(null, this);
    }
}
