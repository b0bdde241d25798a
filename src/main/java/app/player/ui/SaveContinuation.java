/*
 * Continuation state for ResumableJob.resume, holding the label and the value the call is resumed
 * with.
 */
package app.player.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.paging.ResumableJob;

public final class SaveContinuation extends ContinuationImpl {
    public int label;
    public final ResumableJob this$0;

    public Object result;

    public SaveContinuation(ResumableJob resumableJob, Continuation continuation) {
        super(continuation);
        this.this$0 = resumableJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so the low bits of label are kept when resume is called again
        // with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume((Object) null, this);
    }
}
