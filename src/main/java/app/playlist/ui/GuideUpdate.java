package app.playlist.ui;

import Z3.r0;

import androidx.lifecycle.T_2;

import com.telvivik.player.data.playlist.edit.RepairSchedule;

import x3.B_2;

import K3.a_2;

/**
 * Index 0 selects the playlist and submits its channel name. Any other index starts PlayerEngine
 * for that playlist.
 */
public final class GuideUpdate implements a_2 {

    public final RepairSchedule playlist;
    public final PlaylistCreateViewModel viewModel;
    public final int index;

    public GuideUpdate(final PlaylistCreateViewModel viewModel, final RepairSchedule playlist, final int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.playlist = playlist;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0 -> {
                r0 selected = viewModel.errorState;
                selected.n(null, this.playlist);
                // nameState receives the name before submitName runs with it.
                viewModel.nameState.m(this.playlist.getChannelName());
                viewModel.submitName(this.playlist.getChannelName());
                return B_2.a;
            }
            default -> {
                W3.w_2.u(T_2.h(this.viewModel), null, 0, new PlayerEngine(this.viewModel, this.playlist, null), 3);
                return B_2.a;
            }
        }
    }
}
