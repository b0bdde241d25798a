/*
 * Continuation for PlayerViewModel.refreshWithRetry. When resumed, it records the resumed value in
 * result, sets the sign bit of state, and calls refreshWithRetry again with itself as its only
 * argument.
 */
package app.guide.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateGContinuation extends ContinuationImpl {
    public PlayerViewModel source;
    public Object result;
    public int state;
    public final PlayerViewModel owner;

    public StateGContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshWithRetry(this);
    }
}
