/*
 * Runs one step that hands a new CacheClearJob for viewModel to W3.w_2.u. g builds a fresh copy
 * through l, bound to its second argument, and calls q on that copy, so g never runs q on its own
 * instance. q first passes its input to ScreenHelpers.throwIfFailed and only then schedules the
 * job.
 */
package app.settings;

import androidx.lifecycle.T_2;
import app.player.ui.ScreenHelpers;

public final class LaunchLambda extends D3.i_2 implements K3.e_2 {
    public final SettingsViewModel viewModel;

    public LaunchLambda(SettingsViewModel settingsViewModel, B3.e_2 continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        LaunchLambda launchLambda = (LaunchLambda) l((B3.e_2) obj2, obj);
        x3.B_2 unit = x3.B_2.a;
        launchLambda.q(unit);
        return unit;
    }

    @Override
    public final B3.e_2 l(B3.e_2 continuation, Object obj) {
        return new LaunchLambda(this.viewModel, continuation);
    }

    @Override
    public final Object q(Object obj) {
        ScreenHelpers.throwIfFailed(obj);
        SettingsViewModel settingsViewModel = this.viewModel;
        W3.w_2.u(T_2.h(settingsViewModel), null, 0, new CacheClearJob(settingsViewModel, null), 3);
        return x3.B_2.a;
    }
}
