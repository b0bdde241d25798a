/*
 * Keeps the state of a suspended NavigationViewModel.xtream call. invokeSuspend saves the resume
 * value in playlistTitle, sets the sign bit of playlist while keeping its lower bits, and calls
 * xtream with itself.
 */
package app.navigation;

import suspending.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
    public int playlist;
    public Object playlistTitle;
    public final NavigationViewModel this$0;

    public SettingsContinuation(NavigationViewModel navigationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = navigationViewModel;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.playlistTitle = obj;
        this.playlist |= Integer.MIN_VALUE;
        return this.this$0.xtream(this);
    }
}
