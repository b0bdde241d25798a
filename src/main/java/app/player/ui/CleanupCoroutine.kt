package app.player.ui

private suspend fun VodViewModel.cleanupCoroutine(listener: CleanupListener) {
    // A failed removal is ignored, so the selection still clears and the listener fires.
    runCatching { vodRepository.removeProgress(vodId) }
    mutableSelection.value = null
    listener.onCleanupDone()
}
