/*
 * Restores the channel whose key is saved in player settings when it differs from the selected
 * channel. It fetches that channel, seeds the navigator with it if there is no valid selection,
 * and steps back to it. It then swaps in that channel's live category list. A missing value or a
 * failed lookup ends the method quietly.
 */
package app.guide.ui

import kotlinx.coroutines.flow.first

internal class RefreshStreamsContinuation(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        val key = viewModel.playerSettings.recallPrevUid.first() ?: return
        val currentStream = viewModel.selectedChannel.value
        // Keys take the form playlistId:id; for example, playlist 3 and channel 42 give "3:42". A
        // match means that channel is already selected.
        if (key == "${currentStream?.playlistId}:${currentStream?.id}") return

        val repository = viewModel.remoteRepository
        val fresh = runCatching { repository.getChannelByKey(key) }
            .getOrNull() ?: return
        val navigator = viewModel.channelNavigator
        if (navigator.playlist.getOrNull(navigator.selectedIndex) == null) {
            navigator.playlist = listOf(fresh)
            navigator.selectedIndex = 0
        }
        navigator.restorePrevious() ?: return
        // The category loader matches the category by its name (an Xtream channel's categoryId is the provider's number).
        val categoryId = fresh.categoryName ?: return
        val livePlaylist = runCatching {
            // Loads up to 2000 live channels. If the load fails, the list is empty and the index
            // check below returns.
            repository.loadChannelsByKey("LIVE", categoryId, 2000)
        }.getOrDefault(emptyList())
        val freshIndex = livePlaylist.indexOfFirst {
            it.id == fresh.id && it.playlistId == fresh.playlistId
        }
        if (freshIndex < 0) return
        // Only replace the list while the same channel is still selected
        val selectedItem = navigator.currentItem()
        if (selectedItem != null &&
            selectedItem.id == fresh.id &&
            selectedItem.playlistId == fresh.playlistId
        ) {
            navigator.setItems(freshIndex, livePlaylist)
        }
    }
}
