package app.playlist.ui;

import Z3.Z_2;
import Z3.e0_2;
import Z3.h0_2;
import Z3.r0;

import app.data.ChannelRepository;

import androidx.lifecycle.T_2;
import androidx.lifecycle.ViewModel;

import com.telvivik.player.data.playlist.edit.RelinkRepository;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public final class PlaylistCreateViewModel extends ViewModel {
    public final RelinkRepository playlistRepository;
    public final ChannelRepository nameValidator;
    public final Z_2 playlistsFlow;
    public final r0 errorState;
    public final Z_2 errorFlow;
    public final r0 nameState;
    public final Z_2 nameFlow;
    public final r0 savedState;
    public final Z_2 savedFlow;
    public final r0 pendingState;

    public PlaylistCreateViewModel(final RelinkRepository playlistRepository, final ChannelRepository nameValidator) {
        super();
        this.playlistRepository = playlistRepository;
        this.nameValidator = nameValidator;
        // Starts from t_2.d and then follows getNeedsRelinkSchedules.
        this.playlistsFlow = e0_2.t(playlistRepository.getNeedsRelinkSchedules(), T_2.h(this), h0_2.a(2, 5000L), y3.t_2.d);
        this.errorState = e0_2.c(null);
        this.errorFlow = new Z_2(this.errorState);
        this.nameState = e0_2.c("");
        this.nameFlow = new Z_2(this.nameState);
        // savedState and playlistsFlow share the same starting value, t_2.d.
        this.savedState = e0_2.c(y3.t_2.d);
        this.savedFlow = new Z_2(this.savedState);
        this.pendingState = e0_2.c(null);
    }

    /**
     * When j0 is true for s, savedState goes straight back to t_2.d and nothing is started.
     * Otherwise PagerConfig runs with s.
     */
    public final void submitName(final String s) {
        if (T3.o_2.j0(s)) {
            this.savedState.n(null, y3.t_2.d);
            return;
        }
        W3.w_2.u(T_2.h(this), null, 0, new PagerConfig(this, s, null), 3);
    }
}
