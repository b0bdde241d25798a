package app.guide.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.model.Channel

/**
 * Loads the channels of the given category and selects the current channel's row, or the first row.
 */
internal suspend fun SelectedIndexLoader(
    vm: PlayerViewModel,
    it: CategoryUi,
    channels: androidx.compose.runtime.MutableState<List<Channel>>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    selectedChannel: MutableState<Channel?>,
    selectedIndex: MutableIntState
) {
    val loadedChannels = vm.loadChannelsForCategory(it.id)
    channels.value = loadedChannels
    // Cleared as soon as the list is stored, before the row is chosen.
    loading.value = false
    // With no matching id this gives -1, which falls back to row 0, even for an empty list.
    val idx = loadedChannels.indexOfFirst { channel -> channel.id == selectedChannel.value?.id }
    updateSelectedIndex(selectedIndex, if (idx >= 0) idx else 0)
}
