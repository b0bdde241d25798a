/*
 * Mirrors Media3 player callbacks into the PlayerViewModel's RecordingPlaybackState flow. Three
 * callbacks change state: playback-state changes set the buffering flag and duration, is-playing
 * changes set the playing flag, and errors store a message and clear buffering; reaching the end
 * also calls saveProgress. Each update is a read, copy and compareAndSet loop, so a concurrent
 * change to another field is built upon rather than overwritten. The other callbacks only call the
 * interface defaults.
 */
package app.login;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class PlayerStateListener implements Player.Listener {
    /**
     * Source of both the state flow written here and the player whose duration is read.
     */
    public final PlayerViewModel viewModel;

    public PlayerStateListener(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        Object obj;
        // state == 2 is Media3's STATE_BUFFERING, so buffering is true only in that state.
        // getDuration can return a negative unset value, which coerceAtLeast stores as 0: e.g. -9
        // becomes 0 while 120000 stays 120000.
        PlayerViewModel viewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = viewModel.state;
        // If compareAndSet fails because another writer changed the state after getValue, the loop
        // rereads it and rebuilds the copy, reading the duration again each time.
        do {
            obj = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(obj, copyOf(
                (RecordingPlaybackState) obj, state == 2,
                RangesKt.coerceAtLeast(viewModel.player.getDuration(), 0L))));

        // 4 is Media3's STATE_ENDED; the saved progress is set to 0 after the state update above
        // has succeeded.
        if (state == 4) {
            viewModel.saveProgress(0L);
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        Object obj;
        // Only isPlaying is replaced; the other six fields are copied unchanged in copy's
        // positional order.
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        do {
            obj = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(obj, ((RecordingPlaybackState) obj).copy(((RecordingPlaybackState) obj).getRecording(), playing,
                ((RecordingPlaybackState) obj).isBuffering(), ((RecordingPlaybackState) obj).getPositionMs(),
                ((RecordingPlaybackState) obj).getDurationMs(), ((RecordingPlaybackState) obj).getError(),
                ((RecordingPlaybackState) obj).getFileMissing())));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Object obj, obj2;
        MutableStateFlow mutableStateFlow = viewModel.state;
        do {
            obj = mutableStateFlow.getValue();
            RecordingPlaybackState recordingPlaybackState = (RecordingPlaybackState) obj;
            // A null localized message is replaced with fixed text, so the stored error is never
            // null after this callback, which is the condition KeyHandler checks for its error
            // state.
            String localizedMessage = error.getLocalizedMessage();
            if (localizedMessage == null) localizedMessage = "Cannot play this recording";
            // Buffering is forced to false; playing, position, duration and fileMissing are kept.
            obj2 = recordingPlaybackState.copy(
                    recordingPlaybackState.getRecording(),
                    recordingPlaybackState.isPlaying(),
                    false,
                    recordingPlaybackState.getPositionMs(),
                    recordingPlaybackState.getDurationMs(),
                    localizedMessage,
                    recordingPlaybackState.getFileMissing());
        } while (!mutableStateFlow.compareAndSet(obj, obj2));
    }

    /**
     * From here on, each override only delegates to the Player.Listener default, which does
     * nothing, so these events leave the state flow untouched.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    /**
     * The list-based onCues overload also just delegates, like the CueGroup one above.
     */
    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    /** The state with a new buffering flag and duration; the rest kept. */
    private static RecordingPlaybackState copyOf(RecordingPlaybackState s, boolean buffering, long durationMs) {
        // Argument order for copy is recording, playing, buffering, position, duration, error,
        // fileMissing; every update in this listener uses that order.
        return s.copy(s.getRecording(), s.isPlaying(), buffering, s.getPositionMs(), durationMs, s.getError(), s.getFileMissing());
    }
}
