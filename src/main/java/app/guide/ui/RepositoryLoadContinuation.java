/*
 * Coroutine frame for PlayerViewModel.fetchEpgAndCache. Resuming it stores the result and calls
 * that method again with a null first argument and this frame.
 */
package app.guide.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryLoadContinuation extends ContinuationImpl {
    /**
     * This field and the next two are never assigned in this class. Any value in them comes from
     * the method that uses this frame.
     */
    public PlayerViewModel loaderRepository;
    public Object channelId;
    public String cacheKey;
    public Object result;
    public int label;
    public final PlayerViewModel this$0;

    public RepositoryLoadContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchEpgAndCache(null, this);
    }
}
