/*
 * Keeps the state of a suspended NavigationViewModel.epg call. invokeSuspend saves the resume
 * value in pageParts, sets the sign bit of page while keeping its lower bits, and calls epg again
 * with itself.
 */
package app.navigation;

import suspending.ContinuationImpl;

public final class EpgContinuation extends ContinuationImpl {
    public int page;
    public Object pageParts;
    public final NavigationViewModel this$0;

    public EpgContinuation(NavigationViewModel navigationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = navigationViewModel;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.pageParts = obj;
        this.page |= Integer.MIN_VALUE;
        return this.this$0.epg(this);
    }
}
