/*
 * Continuation for EpgViewModel.getCurrentAndNextProgram. Each resumption stores the resumed value
 * in result, sets the top bit of state and calls that method again with null and itself; timestamp
 * is a long field on the same object.
 */
package app.guide.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeStateContinuation extends ContinuationImpl {
    public long timestamp;
    public Object result;
    public int state;
    public final EpgViewModel repository;

    public TimeStateContinuation(EpgViewModel epgViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = epgViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.repository.getCurrentAndNextProgram(null, this);
    }
}
