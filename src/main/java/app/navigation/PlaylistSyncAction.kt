package app.navigation

import androidx.lifecycle.viewModelScope
import app.home.ContentSection
import app.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * FunctionDispatcher kind 15 (app/announcement/reminder, left out): a home card's update syncs that
 * kind of content in every playlist, each in its own coroutine, so the syncs run concurrently.
 */
class PlaylistSyncAction(val viewModel: HomeViewModel) : (ContentSection) -> Unit {
    override fun invoke(section: ContentSection) {
        for (playlist in viewModel.playlists) {
            viewModel.viewModelScope.launch { viewModel.syncPlaylist(playlist, section.kind) }
        }
    }
}
