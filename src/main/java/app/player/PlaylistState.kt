package app.player

import app.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The live player's navigator (the DI's PlayerStateHolder, one per app): the channel list being
 * zapped through, the selected index, the channel watched before the last change (Up goes back to
 * it), and whether the full-screen player plays (the browser's preview stops then).
 */
class PlaylistState {
    val itemsState = MutableStateFlow<List<Channel>>(emptyList())
    val indexState = MutableStateFlow(0)
    val itemsFlow: StateFlow<List<Channel>> = itemsState.asStateFlow()
    val indexFlow: StateFlow<Int> = indexState.asStateFlow()
    private val current = MutableStateFlow<Channel?>(null)
    val stateFlow: StateFlow<Channel?> = current.asStateFlow()
    val isPlaying = MutableStateFlow(false)
    private var previous: Pair<Int, List<Channel>>? = null

    var playlist: List<Channel>
        get() = itemsState.value
        set(value) { itemsState.value = value; current.value = currentItem() }
    var selectedIndex: Int
        get() = indexState.value
        set(value) { indexState.value = value; current.value = currentItem() }

    fun currentItem(): Channel? = itemsState.value.getOrNull(indexState.value)

    /** Shows [items] at [index]; the channel shown before becomes the previous one. */
    fun setItems(index: Int, items: List<Channel>) {
        val before = itemsState.value to indexState.value
        itemsState.value = items
        indexState.value = index
        replaceIfChanged(before.second, before.first)
    }

    /** After the index moved from [oldIndex] in [oldItems]: publishes the new channel and keeps the old one as previous. */
    fun replaceIfChanged(oldIndex: Int, oldItems: List<Channel>) {
        val old = oldItems.getOrNull(oldIndex)
        val now = currentItem()
        if (old != null && old != now) previous = oldIndex to oldItems
        current.value = now
    }

    /** Goes back to the channel watched before and returns it; with none it stays and returns the current one (null when empty). */
    fun restorePrevious(): Channel? {
        val (index, items) = previous ?: return currentItem()
        setItems(index, items)
        return currentItem()
    }
}
