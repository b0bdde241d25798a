package app.player.ui

suspend fun playlistSyncRetry(owner: PlayerViewModel, loadedCount: Long, pageSize: Long) {
        // Progress is removed once loadedCount reaches playbackSpeed × pageSize, e.g. 2 × 50 =
        // 100.
        val threshold = owner.playbackSpeed * pageSize
        if (loadedCount >= threshold) {
            owner.repository.removeProgress(owner.userId)
        } else {
            owner.repository.saveProgress(owner.userId, loadedCount, pageSize)
        }
    }
