/*
 * Runs an action for one schedule, picked by index. Index 0 stores the schedule in errorState,
 * copies its channel name into nameState and hands that name to submitName, which clears
 * savedState when the name is blank and otherwise launches PagerConfig. Any other index launches a
 * PlayerEngine job with the view model and schedule.
 */
package app.playlist.ui;

import kotlinx.coroutines.flow.MutableStateFlow;


import com.telvivik.player.data.playlist.edit.RepairSchedule;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class GuideUpdate implements Function0 {

    public final RepairSchedule playlist;
    public final PlaylistCreateViewModel viewModel;
    public final int index;

    public GuideUpdate(final PlaylistCreateViewModel viewModel, final RepairSchedule playlist, final int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.playlist = playlist;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0 -> {
                MutableStateFlow selected = viewModel.errorState;
                selected.setValue(this.playlist);
                viewModel.nameState.setValue(this.playlist.getChannelName());
                viewModel.submitName(this.playlist.getChannelName());
                return Unit.INSTANCE;
            }
            default -> {
                this.viewModel.launch(new PlayerEngine(this.viewModel, this.playlist, null));
                return Unit.INSTANCE;
            }
        }
    }
}
