package app.settings

internal suspend fun SettingsViewModel.deletePlaylistAction(id: Long) {
    runCatching {
        val active = selectedProfileState.value
        // Worked out before deleting, while the selection still holds its old value.
        val deletedActive = active?.id == id
        repository.deletePlaylist(id)
        // If the active playlist was deleted, move on to the first remaining one.
        if (deletedActive) {
            val cached = cacheState.value
            // The cache may still list the deleted playlist, so its id is skipped.
            val nextPlaylist = cached.firstOrNull { playlist -> playlist.id != id }
            // With no other playlist left, the selection setting is not changed.
            if (nextPlaylist != null) {
                repository.setActivePlaylist(nextPlaylist.id)
                playlistSettings.setActivePlaylist(nextPlaylist.id)
            }
        }
    }.onSuccess {
        // The licence refresh runs only after a successful delete.
        eventChannel.tryEmit("Playlist deleted")
        // A failing licence refresh is ignored here.
        runCatching { licenseManager.refreshLicense() }
    }.onFailure { eventChannel.tryEmit("Couldn't delete playlist") }
}
