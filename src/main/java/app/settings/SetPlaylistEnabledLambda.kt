/*
 * Enables or disables a playlist and reports the outcome as text events. Disabling is refused
 * while one or fewer playlists are active. A successful change also refreshes the license, and any
 * refresh failure is ignored.
 */
package app.settings

class SetPlaylistEnabledLambda(
    private val enabled: Boolean,
    private val viewModel: SettingsViewModel,
    private val playlistId: Long,
) {
    suspend operator fun invoke() {
        val eventChannel = viewModel.eventChannel
        val result = runCatching {
            // Only disabling needs the active-count check.
            if (!enabled) {
                val playlistsActiveCount = viewModel.repository.getActivePlaylistCount()
                if (playlistsActiveCount <= 1) {
                    eventChannel.tryEmit("Keep at least one playlist active")
                    // runCatching is inline, so this returns from invoke itself and skips both the
                    // success message and the license refresh.
                    return
                }
            }
            viewModel.repository.setPlaylistEnabled(playlistId, enabled)
        }
        result
            .onSuccess {
                eventChannel.tryEmit(if (enabled) "Playlist enabled" else "Playlist disabled")
                runCatching { viewModel.licenseManager.refreshLicense() }
            }
            .onFailure { eventChannel.tryEmit("Couldn't update playlist") }
    }
}
