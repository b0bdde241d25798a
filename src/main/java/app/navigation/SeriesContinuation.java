/*
 * Keeps the state of a suspended NavigationViewModel.data call. invokeSuspend saves the resume
 * value in widgetResponses, sets the sign bit of value without changing its lower bits, and calls
 * data with null and itself.
 */
package app.navigation;

import suspending.ContinuationImpl;

public final class SeriesContinuation extends ContinuationImpl {
    public String id;
    public int value;
    public Object widgetResponses;
    public final NavigationViewModel this$0;

    public SeriesContinuation(NavigationViewModel navigationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = navigationViewModel;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.widgetResponses = obj;
        this.value |= Integer.MIN_VALUE;
        return this.this$0.data(null, this);
    }
}
