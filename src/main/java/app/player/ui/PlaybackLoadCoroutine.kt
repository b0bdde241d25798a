package app.player.ui

/**
 * Loads the item for [PlayerViewModel.itemId]: a channel looked up by key,
 * or, for ids containing ":ep:", the pending episode request.
 */
internal suspend fun PlayerViewModel.playbackLoad() {
    // Ids without ":ep:" are channel keys. An unknown key returns without loading anything.
    if (!userId.contains(":ep:")) {
        val channel = tracker.getChannelByKey(userId)
            ?: return
        _channelState.value = channel
        _titleState.value = channel.name
        val saved = repository.getProgress(userId)
        // Always start from the beginning unless resuming a genuine
        // mid-playback position (at least one minute in and not already near the end).
        savedPositionMs = when {
            saved == null -> 0L
            saved.durationMs <= 0L -> 0L
            saved.positionMs < 60_000L -> 0L
            // For a 3,600,000 ms duration the cutoff is 3,420,000 ms. A saved position at or past
            // it restarts from 0.
            saved.positionMs >= (saved.durationMs * 0.95f).toLong() -> 0L
            else -> saved.positionMs
        }
        playerController.loadUrl(channel.streamUrl)
        launchLicenseCheck()
        // A details failure leaves the state null and does not abort playback.
        _detailsState.value = runCatching { repository.fetchVodDetails(channel.id) }.getOrNull()
        return
    }
    val req = playbackStarter.pendingRequest
        ?: return
    // A pending request for a different id is ignored, and nothing is loaded.
    if (req.progressUid != userId) return

    _titleState.value = req.title
    _metaState.value = req.subtitle

    // Same fresh-start logic: resume only for genuine mid-playback exits.
    val saved = repository.getProgress(userId)
    savedPositionMs = when {
        saved == null -> 0L
        saved.durationMs <= 0L -> 0L
        saved.positionMs < 60_000L -> 0L
        saved.positionMs >= (saved.durationMs * 0.95f).toLong() -> 0L
        else -> saved.positionMs
    }

    playerController.loadUrl(req.streamUrl)
    launchLicenseCheck()
}
