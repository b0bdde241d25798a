/*
 * Refreshes each playlist by id, in list order, through the view model's repository.
 */
package app.settings

import app.model.Playlist
import com.telvivik.player.data.repository.PlaylistRepositoryImpl

class ItemPrefetcher(
    private val items: ArrayList<Playlist>,
    private val repository: SettingsViewModel,
) {
    suspend fun run() {
        for (item in items) {
            // A failure is swallowed per item, so later items are still refreshed.
            try {
                val repository = repository.repository as PlaylistRepositoryImpl
                repository.refreshPlaylist(item.id)
            } catch (_: Throwable) { }
        }
    }
}
