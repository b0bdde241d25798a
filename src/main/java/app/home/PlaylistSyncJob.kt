package app.home

import app.model.Playlist

/**
 * Refreshes one playlist from the given URL through the repository.
 */
class PlaylistSyncJob(private val owner: RefreshOwner, private val playlist: Playlist, private val url: String) {
    /**
     * Each call runs one refresh, and repository failures reach the caller.
     */
    suspend operator fun invoke() {
        owner.repository.refreshPlaylist(playlist.id)
    }
}
