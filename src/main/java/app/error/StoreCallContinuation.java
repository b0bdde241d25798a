/*
 * Continuation object for a suspending ResumableTask call. q records the result, sets the sign bit
 * of label to mark a resumption, and re-enters this$0.resume passing itself.
 */
package app.error;

import app.paging.ResumableTask;

public final class StoreCallContinuation extends D3.c_2 {
    public Object result;
    public int label;
    public final ResumableTask this$0;

    public StoreCallContinuation(ResumableTask resumableTask, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = resumableTask;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
