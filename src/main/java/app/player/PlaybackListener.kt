package app.player

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource

/**
 * The controller's Player.Listener: mirrors playing, buffering, position, duration and the audio
 * and subtitle tracks into its state. A player error is retried up to retryLimit times, each
 * retryDelayMs later; after that it is published as the state's error.
 */
class PlaybackListener(private val controller: PlaybackController) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = controller.player
        // Ready ends the start timeout.
        if (playbackState == Player.STATE_READY) controller.cancelTimeout()
        controller._state.value = controller._state.value.copy(
            isBuffering = playbackState == Player.STATE_BUFFERING,
            positionMs = player.currentPosition.coerceAtLeast(0L),
            durationMs = controller.getDuration()
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        controller._state.value = controller._state.value.copy(isPlaying = isPlaying)
    }

    override fun onTracksChanged(tracks: Tracks) {
        controller._state.value = controller._state.value.copy(
            audioTracks = controller.tracksOfType(tracks, C.TRACK_TYPE_AUDIO),
            subtitleTracks = controller.tracksOfType(tracks, C.TRACK_TYPE_TEXT)
        )
    }

    override fun onPlayerError(error: PlaybackException) {
        if (controller.isReleased) return
        if (controller.retryCount < controller.retryLimit) {
            controller.retryCount++
            controller.messageHandler.postDelayed({
                if (!controller.isReleased) controller.player.prepare()
            }, controller.retryDelayMs)
            return
        }
        controller.cancelTimeout()
        val httpCode = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        controller._state.value = controller._state.value.copy(
            isPlaying = false,
            isBuffering = false,
            error = PlaybackError(error.errorCodeName, error.message ?: error.errorCodeName, true, httpCode, null)
        )
    }
}
