/*
 * Keeps the state of a suspended NavigationViewModel.movieCid call. invokeSuspend saves the resume
 * value in typeParts, sets the sign bit of type while keeping its lower bits, and calls movieCid
 * again with itself.
 */
package app.navigation;

import suspending.ContinuationImpl;

public final class MovieContinuation extends ContinuationImpl {
    public NavigationViewModel viewModel;
    public int type;
    public Object typeParts;
    public final NavigationViewModel this$0;

    public MovieContinuation(NavigationViewModel navigationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = navigationViewModel;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.typeParts = obj;
        this.type |= Integer.MIN_VALUE;
        return this.this$0.movieCid(this);
    }
}
