/*
 * Keeps the state of a suspended SeriesViewModel.loadSeries call. Besides input and suspendState,
 * it has firstValue, secondValue and result slots. invokeSuspend stores the resumed value in input
 * rather than result, then calls loadSeries again with null and itself.
 */
package app.series;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public Object firstValue;
    public Object input;
    public Object result;
    public Object secondValue;
    public int suspendState;
    public final SeriesViewModel viewModel;

    public StateMachineContinuation(SeriesViewModel seriesViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into input, while result is left untouched here.
        this.input = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.viewModel.loadSeries(null, this);
    }
}
