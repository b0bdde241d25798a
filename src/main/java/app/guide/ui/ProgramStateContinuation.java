/*
 * Continuation for PlayerViewModel.buildShortEpgUrl. On resumption it saves the resumed value in
 * result, sets the sign bit of state, and calls that method again with null and itself.
 */
package app.guide.ui;

import app.model.Channel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramStateContinuation extends ContinuationImpl {
    public Channel channelRef;
    public Object result;
    public final PlayerViewModel owner;
    public int state;

    public ProgramStateContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.buildShortEpgUrl(null, this);
    }
}
