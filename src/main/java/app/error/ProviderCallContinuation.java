/*
 * Continuation object for a suspending PagingProvider call. q records the result, sets the sign
 * bit of label to mark a resumption, and re-enters this$0.resume passing itself.
 */
package app.error;

import app.paging.PagingProvider;

public final class ProviderCallContinuation extends D3.c_2 {
    public Object result;
    public int label;
    public final PagingProvider this$0;

    public ProviderCallContinuation(PagingProvider pagingProvider, B3.e_2 continuation) {
        super(continuation);
        this.this$0 = pagingProvider;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
