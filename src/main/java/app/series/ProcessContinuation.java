/*
 * Suspension state for ResumableTask.resume with only the result and suspendState pair, unlike
 * ActionContinuation's extra fields. invokeSuspend records the resumed value, flags suspendState
 * and calls resume again with null and itself.
 */
package app.series;

import app.paging.ResumableTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public final ResumableTask task;

    public ProcessContinuation(ResumableTask resumableTask, Continuation continuation) {
        super(continuation);
        this.task = resumableTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.task.resume(null, this);
    }
}
