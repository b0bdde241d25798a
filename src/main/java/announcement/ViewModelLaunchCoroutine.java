/*
 * Each run of q passes a new RefreshAnnouncementsLambda, built with the stored view model and
 * true, to W3.w_2.u together with androidx.lifecycle.T_2.h of the same view model; g builds a
 * fresh instance through l and runs q on it.
 */
package announcement;

public final class ViewModelLaunchCoroutine extends D3.i_2 implements K3.e_2 {
    public final AnnouncementCenterViewModel viewModel;

    public ViewModelLaunchCoroutine(AnnouncementCenterViewModel announcementCenterViewModel, B3.e_2 continuation) {
        super(2, continuation);
        this.viewModel = announcementCenterViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        W3.v_2 coroutineScope = (W3.v_2) obj;
        ViewModelLaunchCoroutine viewModelLaunchCoroutine = (ViewModelLaunchCoroutine) l((B3.e_2) obj2, coroutineScope);
        x3.B_2 unit = x3.B_2.a;
        viewModelLaunchCoroutine.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        // l keeps only the view model and drops its second argument, unlike CleanupCoroutine,
        // which stores it.
        return new ViewModelLaunchCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object q(Object obj) {
        app.player.ui.I0_2.G(obj);
        AnnouncementCenterViewModel announcementCenterViewModel = this.viewModel;
        W3.w_2.u(androidx.lifecycle.T_2.h(announcementCenterViewModel), null, 0, new RefreshAnnouncementsLambda(announcementCenterViewModel, true, null), 3);
        return x3.B_2.a;
    }
}
