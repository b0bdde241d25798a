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
                // The result of reorderPlaylists is taken as the active count. Disabling is
                // refused when it is 1 or less.
                val playlistsActiveCount = viewModel.repository.reorderPlaylists()
                if (playlistsActiveCount <= 1) {
                    eventChannel.j("Keep at least one playlist active")
                    // This returns from invoke through the inline runCatching, so no success or
                    // failure message follows.
                    return
                }
            }
            viewModel.repository.setPlaylistLocked(playlistId, enabled)
        }
        result
            .onSuccess {
                eventChannel.j(if (enabled) "Playlist enabled" else "Playlist disabled")
                // Refresh errors are swallowed so they don't throw out of invoke after success was
                // reported.
                runCatching { viewModel.licenseManager.refresh() }
            }
            .onFailure { eventChannel.j("Couldn't update playlist") }
    }
}
