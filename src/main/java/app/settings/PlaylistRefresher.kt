/*
 * Refreshes one playlist through the repository; on failure it reports a recognised error, selects
 * that playlist and shows the error text in the progress state, or otherwise emits a generic
 * message.
 */
package app.settings

import app.error.ErrorRedactor
import app.error.IptvErrors
import app.error.reportError

internal suspend fun refreshPlaylist(vm: SettingsViewModel, playlistId: Long) {
    runCatching {
        (vm.repository as com.telvivik.player.data.repository.PlaylistRepositoryImpl).refreshPlaylist(playlistId)
    }.onFailure { throwable ->
        val p = vm.cacheState.value.firstOrNull { it.id == playlistId }
        // The playlist may be missing from the cache, so its url and name are read null-safely.
        IptvErrors.fromThrowable(throwable)?.let { error ->
            vm.errorReporter.reportError(error, "Playlist refresh", ErrorRedactor.redactSecrets(p?.url), playlistId, p?.name.orEmpty())
            vm.selectedPaletteId = playlistId
            vm.progressState.value = error.message
        } ?: run {
            vm.eventChannel.tryEmit("Playlist refresh failed")
        }
    }
}
