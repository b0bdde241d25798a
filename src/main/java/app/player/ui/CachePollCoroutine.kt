/*
 * Waits five seconds, then polls the player every five seconds; once the duration is known and
 * playback is at least one minute in, it launches playlistSyncRetry with the position and
 * duration.
 */
package app.player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun PlayerViewModel.CachePollJob(scope: CoroutineScope) {
    if (!scope.isActive) return
    // Wait 5s before the first poll.
    delay(5_000L)
    while (true) {
        val pos = playerController.player.currentPosition.coerceAtLeast(0L)
        val dur = playerController.getDuration()
        if (dur > 0L && pos >= 60_000L) {
            // This is launched, not awaited, so every qualifying poll starts another call.
            scope.launch { playlistSyncRetry(this@CachePollJob, pos, dur) }
        }
        if (!scope.isActive) break
        delay(5_000L)
    }
}
