/*
 * Coroutine frame for PlayerViewModel.buildXmltvUrl. Resuming it stores the incoming result and
 * calls that method again with this frame, which carries the result and label between calls.
 */
package app.guide.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFetchContinuation extends ContinuationImpl {
    /**
     * Not assigned anywhere in this class; only the resumed method can set it.
     */
    public PlayerViewModel loaderRepository;
    public Object result;
    public int label;
    public final PlayerViewModel this$0;

    public RepositoryFetchContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildXmltvUrl(this);
    }
}
