/*
 * Continuation state for ResumableTask.resume, holding the label and the value passed back in when
 * the suspended call continues.
 */
package app.player.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.paging.ResumableTask;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public final ResumableTask this$0;

    public Object result;

    public ResultContinuation(ResumableTask resumableTask, Continuation continuation) {
        super(continuation);
        this.this$0 = resumableTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is stored first because resume is then called with null, leaving this
        // continuation as its only route to that value.
        this.result = obj;
        // Sets the resume flag and re-enters the suspending call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume((Object) null, this);
    }
}
