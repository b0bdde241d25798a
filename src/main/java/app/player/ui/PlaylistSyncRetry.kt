/*
 * Stores the playback position for owner.userId while it is below the finish threshold, and
 * deletes the stored progress once the position reaches it.
 */
package app.player.ui

suspend fun playlistSyncRetry(owner: PlayerViewModel, positionMs: Long, durationMs: Long) {
        // Progress is removed once positionMs reaches finishedFraction × durationMs, e.g. 0.95 ×
        // 100 = 95.
        val threshold = owner.finishedFraction * durationMs
        if (positionMs >= threshold) {
            owner.repository.removeProgress(owner.userId)
        } else {
            owner.repository.saveProgress(owner.userId, positionMs, durationMs)
        }
    }
