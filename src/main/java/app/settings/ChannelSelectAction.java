/*
 * Turns a picked list position into a settings change. invoke reads its argument as an Integer
 * index, fetches that entry from options and passes a new SelectionTask for it to the view model's
 * runInScope. actionId decides how the entry is read: 0 casts it to DnsProvider and builds task 5,
 * and any other id casts it to Quality and builds task 4.
 */
package app.settings;

import app.model.DnsProvider;
import app.model.Quality;
import app.paging.SelectionTask;

public final class ChannelSelectAction implements K3.c_2 {
    public final int actionId;
    public final SettingsViewModel viewModel;
    public final E3.b_2 options;

    public ChannelSelectAction(SettingsViewModel settingsViewModel, E3.b_2 options, int actionId) {
        this.actionId = actionId;
        this.viewModel = settingsViewModel;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        switch (this.actionId) {
            case 0:
                DnsProvider dnsProvider = (DnsProvider) this.options.get(intValue);
                SettingsViewModel settingsViewModel = this.viewModel;
                settingsViewModel.runInScope(new SelectionTask(settingsViewModel, dnsProvider, null, 5));
                return x3.B_2.a;
            default:
                Quality quality = (Quality) this.options.get(intValue);
                SettingsViewModel viewModel = this.viewModel;
                viewModel.runInScope(new SelectionTask(viewModel, quality, null, 4));
                return x3.B_2.a;
        }
    }
}
