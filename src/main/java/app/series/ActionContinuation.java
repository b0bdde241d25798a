/*
 * Holds the state of a suspended ResumableTask.resume call: the value it resumed with, the suspend
 * state, a flag and a pending value kept across the suspension. invokeSuspend stores the value,
 * marks the state and calls resume again with a null argument and this object.
 */
package app.series;

import app.paging.ResumableTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int suspendState;

    public final ResumableTask task;

    public Z3.i_2 pendingSeries;

    public ActionContinuation(ResumableTask task, Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.task.resume(null, this);
    }
}
