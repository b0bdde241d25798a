package app.settings;

import androidx.lifecycle.T_2;

/**
 * Carries text into one of two jobs chosen by actionId. Id 0 goes through runInScope and every
 * other id schedules SavePinLambda.
 */
public final class SearchAction implements K3.a_2 {
    public final int actionId;
    public final SettingsViewModel viewModel;
    public final String text;

    public SearchAction(SettingsViewModel settingsViewModel, String text, int actionId) {
        this.actionId = actionId;
        this.viewModel = settingsViewModel;
        this.text = text;
    }

    @Override
    public final Object a() {
        switch (this.actionId) {
            case 0:
                SettingsViewModel settingsViewModel = this.viewModel;
                settingsViewModel.runInScope(new SettingsActionCoroutine(settingsViewModel, this.text, null, 5));
                return x3.B_2.a;
            default:
                SettingsViewModel viewModel = this.viewModel;
                W3.w_2.u(T_2.h(viewModel), null, 0, new SavePinLambda(viewModel, this.text, null), 3);
                return x3.B_2.a;
        }
    }
}
