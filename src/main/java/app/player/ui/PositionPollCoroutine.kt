package app.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Polls position and duration. Re-seeks once to apply saved progress. */
internal fun PlayerViewModel.positionJob(scope: CoroutineScope) {
    scope.launch {
        while (isActive) {
            seekOffsetState.value = playerController.player.currentPosition.coerceAtLeast(0L)
            durationState.value = playerController.getDuration()
            // One-shot re-seek: apply saved progress once the duration is known.
            if (savedPositionMs > 0L && playerController.getDuration() > 0L) {
                playerController.seekTo(savedPositionMs)
                savedPositionMs = 0L
            }
            // Polls every 500 ms until the scope is cancelled.
            delay(500L)
        }
    }
}
