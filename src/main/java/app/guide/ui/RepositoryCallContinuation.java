/*
 * Coroutine frame that lets PlayerViewModel.loadChannelsForCategory resume after it suspends. On
 * resumption it records the result and calls that method again with itself as the continuation.
 */
package app.guide.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerViewModel this$0;

    public RepositoryCallContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument on every resumption.
        return this.this$0.loadChannelsForCategory(null, this);
    }
}
