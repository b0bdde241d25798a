/*
 * Continuation for EpgViewModel.fetchShortEpg. Each resumption stores the resumed value in result,
 * sets the sign bit of state and re-enters fetchShortEpg with null and this object; repository,
 * channelRef and query are writable fields kept on it.
 */
package app.guide.ui;

import app.model.Channel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public EpgViewModel repository;
    public Channel channelRef;
    public String query;
    public Object result;
    public final EpgViewModel owner;
    public int state;

    public SearchContinuation(EpgViewModel epgViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = epgViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchShortEpg(null, this);
    }
}
