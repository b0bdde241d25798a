package app.player

import androidx.media3.common.Player

/**
 * Posted by PlaybackController.startTimeout: a stream that is not ready when it runs is stopped
 * and reported as a retriable "TIMEOUT" error.
 */
class TimeoutTask(private val controller: PlaybackController) : Runnable {
    override fun run() {
        if (controller.isReleased || controller.player.playbackState == Player.STATE_READY) return
        controller.player.stop()
        controller._state.value = controller._state.value.copy(
            isPlaying = false,
            isBuffering = false,
            error = PlaybackError("TIMEOUT", "The stream did not start in time", true, null, null)
        )
    }
}
