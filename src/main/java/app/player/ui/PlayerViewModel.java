package app.player.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.player.access.AccessGuard;
import app.player.channels.ChannelRepository;
import app.model.ScaleMode;
import app.player.PlaybackController;
import app.player.playback.PlaybackStarter;
import app.player.PlayerFactory;
import com.telvivik.player.data.account.AccountStatusRepository;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.settings.SettingsRepository;
import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Owns one playback controller and releases it in onCleared. Every state field is assigned in the
 * constructor before any background task starts.
 */
@HiltViewModel
public final class PlayerViewModel extends ViewModel {

    public final ChannelRepository tracker;
    public final ContentRepository repository;
    public final PlaybackStarter playbackStarter;
    public final SettingsRepository settings;
    public final AccountStatusRepository account;
    public final AccessGuard config;
    public final Z3.r0 resizeModeState;
    public final Z3.Z_2 resizeMode;
    public final PlaybackController playerController;
    public final String userId;
    public final Z3.Z_2 bufferingState;
    public final Z3.r0 selectedItemState;
    public final Z3.Z_2 selectedItemFlow;
    public final Z3.r0 subtitleState;
    public final Z3.Z_2 subtitleFlow;
    public final Z3.r0 audioTrackState;
    public final Z3.Z_2 audioTrackFlow;
    public final Z3.r0 errorState;
    public final Z3.Z_2 errorFlow;
    public final Z3.r0 seekOffsetState;
    public final Z3.Z_2 seekOffsetFlow;
    public final Z3.r0 durationState;
    public final Z3.Z_2 durationFlow;
    public final b4.c_2 scope;

    public PlayerViewModel(PlayerFactory factory, SavedStateHandle handle, ChannelRepository tracker, ContentRepository repository, PlaybackStarter playbackStarter,
                    SettingsRepository settings, AccountStatusRepository account, AccessGuard config) {
        super();
        this.tracker = tracker;
        this.repository = repository;
        this.playbackStarter = playbackStarter;
        this.settings = settings;
        this.account = account;
        this.config = config;
        this.playbackSpeed = 0.95F;
        Z3.r0 resizeModeState = Z3.e0_2.c(ScaleMode.FIT);
        this.resizeModeState = resizeModeState;
        this.resizeMode = new Z3.Z_2(resizeModeState);
        // The "uid" entry is required. Without it, construction throws IllegalStateException here,
        // before any player is created.
        Object raw = handle.get("uid");
        if (raw == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.userId = (String) raw;
        this.playerController = PlayerFactory.create(factory, null, Boolean.FALSE, false, 5);
        // Reads playerController, so this line must stay after the controller is created.
        this.bufferingState = playerController.stateFlow;
        this.selectedItemState = Z3.e0_2.c(null);
        this.selectedItemFlow = new Z3.Z_2(selectedItemState);
        this.subtitleState = Z3.e0_2.c(null);
        this.subtitleFlow = new Z3.Z_2(subtitleState);
        this.audioTrackState = Z3.e0_2.c(null);
        this.audioTrackFlow = new Z3.Z_2(audioTrackState);
        this.errorState = Z3.e0_2.c(null);
        this.errorFlow = new Z3.Z_2(errorState);
        this.seekOffsetState = Z3.e0_2.c(0L);
        this.seekOffsetFlow = new Z3.Z_2(seekOffsetState);
        this.durationState = Z3.e0_2.c(0L);
        this.durationFlow = new Z3.Z_2(durationState);
        W3.n0_2 baseContext = W3.w_2.d();
        d4.d_2 defaultDispatcher = W3.D_2.a;
        // A separate scope is needed because viewModelScope is cancelled when the model is
        // cleared. The sync started in onCleared runs here instead.
        this.scope = W3.w_2.b(M3.a_2.h0(baseContext, d4.c_2.e));
        // Launched last, after every field is assigned, because each task receives this.
        W3.w_2.u(ViewModelKt.getViewModelScope(this), null, 0, new ProgressUpdateCoroutine(this, null), 3);
        W3.w_2.u(ViewModelKt.getViewModelScope(this), null, 0, new PlaybackLoadCoroutine(this, null), 3);
        W3.w_2.u(ViewModelKt.getViewModelScope(this), null, 0, new ResumeWaitCoroutine(this, null), 3);
        W3.w_2.u(ViewModelKt.getViewModelScope(this), null, 0, new PositionPollCoroutine(this, null), 3);
        W3.w_2.u(ViewModelKt.getViewModelScope(this), null, 0, new CachePollCoroutine(this, null), 3);
    }

    /**
     * Volatile, so a speed written on one thread is seen by reads on other threads.
     */
    public volatile float playbackSpeed;

    public long savedPositionMs;

    public final void stopPlayback() {
        playerController.play();
    }

    public final void seekBy(long offsetMs) {
        PlaybackController controller = playerController;
        // offsetMs may be negative; e.g. at 30000 ms, an offset of -10000 targets 20000 ms.
        controller.seekTo(controller.player.getCurrentPosition() + offsetMs);
    }

    @Override
    public final void onCleared() {
        PlaybackController controller = playerController;
        // Position and duration are read before release() so they come from the still-open player.
        long position = M3.a_2.G(controller.player.getCurrentPosition(), 0L);
        long duration = controller.getDuration();
        controller.release();
        // Only sync progress when at least a minute was watched
        if (duration > 0L && position >= 60000L) {
            W3.w_2.u(scope, null, 0, new PlaylistSync(position, duration, this, null), 3);
        }
    }
}
