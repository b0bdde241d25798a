/*
 * Removes saved progress, clears the selection, then calls listener, even when removal fails.
 */
package app.player.ui

internal suspend fun VodViewModel.cleanupCoroutine(listener: () -> Unit) {
    runCatching { vodRepository.removeProgress(vodId) }
    mutableSelection.value = null
    listener()
}
