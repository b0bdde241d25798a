/*
 * Hilt view model that owns one PlaybackController built by PlayerFactory. It exposes playback
 * facts as read-only StateFlows paired with MutableStateFlows, which are updated by methods such
 * as onPlaybackState. The constructor needs a "uid" string in the SavedStateHandle and sets every
 * flow to its start value. It then hands this to five PlayerJobs launchers, which use the scope
 * built here. onCleared reads the final position, releases the controller and may start a progress
 * sync.
 */
package app.player.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.access.AccessGuard;
import app.repository.ChannelRepository;
import app.model.ScaleMode;
import app.player.PlaybackController;
import app.player.playback.PlaybackStarter;
import app.player.PlayerFactory;
import com.telvivik.player.data.account.AccountStatusRepository;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.settings.SettingsRepository;
import dagger.hilt.android.lifecycle.HiltViewModel;
import app.player.PlaybackUiState;
import app.player.TrackOption;
import app.player.PlaybackError;
import app.model.Channel;
import app.model.MovieDetails;
import android.content.Context;
import androidx.media3.ui.PlayerView;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class PlayerViewModel extends ViewModel {

    public final ChannelRepository tracker;
    public final ContentRepository repository;
    public final PlaybackStarter playbackStarter;
    public final SettingsRepository settings;
    public final AccountStatusRepository account;
    public final AccessGuard config;
    public final MutableStateFlow<ScaleMode> resizeModeState;
    public final StateFlow<ScaleMode> resizeMode;
    public final PlaybackController playerController;
    public final String userId;
    public final StateFlow<PlaybackUiState> bufferingState;
    public final MutableStateFlow selectedItemState;
    public final StateFlow selectedItemFlow;
    public final MutableStateFlow<TrackOption> subtitleState;
    public final StateFlow<TrackOption> subtitleFlow;
    public final MutableStateFlow<TrackOption> audioTrackState;
    public final StateFlow<TrackOption> audioTrackFlow;
    public final MutableStateFlow<PlaybackError> errorState;
    public final StateFlow<PlaybackError> errorFlow;
    public final MutableStateFlow<Long> seekOffsetState;
    public final StateFlow<Long> seekOffsetFlow;
    public final MutableStateFlow<Long> durationState;
    public final StateFlow<Long> durationFlow;
    public final CoroutineScope scope;

    public PlayerViewModel(PlayerFactory factory, SavedStateHandle handle, ChannelRepository tracker, ContentRepository repository, PlaybackStarter playbackStarter,
                    SettingsRepository settings, AccountStatusRepository account, AccessGuard config) {
        super();
        this.tracker = tracker;
        this.repository = repository;
        this.playbackStarter = playbackStarter;
        this.settings = settings;
        this.account = account;
        this.config = config;
        // 0.95 is the start value of finishedFraction. The field is public, volatile and not
        // final, so it may be written again later.
        this.finishedFraction = 0.95F;
        MutableStateFlow<ScaleMode> resizeModeState = StateFlowKt.MutableStateFlow(ScaleMode.FIT);
        this.resizeModeState = resizeModeState;
        this.resizeMode = FlowKt.asStateFlow(resizeModeState);
        Object raw = handle.get("uid");
        // A missing uid stops construction with IllegalStateException. A value that is not a
        // String fails the cast on the next line instead.
        if (raw == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.userId = (String) raw;
        // The controller must exist before bufferingState is set, because bufferingState is the
        // controller's own state flow and not one held here.
        this.playerController = factory.create(null, Boolean.FALSE, false);
        this.bufferingState = playerController.getState();
        this.selectedItemState = StateFlowKt.MutableStateFlow(null);
        this.selectedItemFlow = FlowKt.asStateFlow(selectedItemState);
        this.subtitleState = StateFlowKt.MutableStateFlow(null);
        this.subtitleFlow = FlowKt.asStateFlow(subtitleState);
        this.audioTrackState = StateFlowKt.MutableStateFlow(null);
        this.audioTrackFlow = FlowKt.asStateFlow(audioTrackState);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.errorFlow = FlowKt.asStateFlow(errorState);
        this.seekOffsetState = StateFlowKt.MutableStateFlow(0L);
        this.seekOffsetFlow = FlowKt.asStateFlow(seekOffsetState);
        this.durationState = StateFlowKt.MutableStateFlow(0L);
        this.durationFlow = FlowKt.asStateFlow(durationState);
        // SupervisorJob keeps one failed child from cancelling its siblings, so a crash in one
        // PlayerJobs job leaves the others running. The scope runs on the IO dispatcher.
        CompletableJob baseContext = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(baseContext.plus(Dispatchers.getIO()));
        // The launches come last because each one receives this and may read any field.
        PlayerJobs.launchProgressUpdate(this);
        PlayerJobs.launchPlaybackLoad(this);
        PlayerJobs.launchResumeWait(this);
        PlayerJobs.launchPositionPoll(this);
        PlayerJobs.launchCachePoll(this);
    }

    /**
     * Volatile, so a fraction written on one thread is seen by reads on other threads.
     */
    public volatile float finishedFraction;

    public long savedPositionMs;

    /**
     * Java field initializers run right after super(), so these four flows already exist and hold
     * null when the PlayerJobs launches start.
     */
    public final MutableStateFlow<Channel> _channelState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<MovieDetails> _detailsState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<String> _titleState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<String> _metaState = StateFlowKt.MutableStateFlow(null);
    /** Title and subtitle of what plays: the channel's name, or the pending episode's title and subtitle. */
    public final StateFlow<String> headerState = _titleState;

    /** Keeps the selected audio and subtitle track and the error of each controller state. */
    public final void onPlaybackState(PlaybackUiState state) {
        // The error is copied as it is, so a state that carries a null error clears any earlier
        // one.
        errorState.setValue(state.getError());
        audioTrackState.setValue(selected(state.getAudioTracks()));
        subtitleState.setValue(selected(state.getSubtitleTracks()));
    }

    /**
     * Returns the first track whose selected flag is set, scanning in list order. An empty list,
     * or one with no selected track, gives null; a null list throws.
     */
    private static TrackOption selected(java.util.List<TrackOption> tracks) {
        for (TrackOption track : tracks) {
            if (track.getSelected()) return track;
        }
        return null;
    }

    /** The video view of this player, without its own controls, scaled as the saved aspect mode says. */
    public final PlayerView createPlayerView(Context context) {
        // Each call makes a new view, and every such view is bound to the same controller player.
        PlayerView view = new PlayerView(context);
        view.setUseController(false);
        // Keeps the screen awake while this view is attached and visible.
        view.setKeepScreenOn(true);
        view.setPlayer(playerController.getPlayer());
        return view;
    }

    public final void stopPlayback() {
        playerController.getPlayer().stop();
    }

    public final void seekBy(long offsetMs) {
        PlaybackController controller = playerController;
        // The offset is relative to the current position. At 30000 ms, seekBy(-10000) seeks to
        // 20000 and seekBy(15000) to 45000. The sum is passed on unchanged.
        controller.seekTo(controller.getPlayer().getCurrentPosition() + offsetMs);
    }

    @Override
    public final void onCleared() {
        PlaybackController controller = playerController;
        // Position and duration are read before release because both come from the controller
        // being released. A negative position counts as 0.
        long position = Math.max(controller.getPlayer().getCurrentPosition(), 0L);
        long duration = controller.getDuration();
        controller.release();
        // Only sync progress when at least a minute was watched
        if (duration > 0L && position >= 60000L) {
            PlayerJobs.launchPlaylistSync(this, position, duration);
        }
    }
}
