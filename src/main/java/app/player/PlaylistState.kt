package app.player

import app.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The channels the live player zaps over and the index of the one it plays; screens that open the
 * player (guide, search, navigation) set it first.
 */
class PlaylistState {
    val itemsState = MutableStateFlow<List<Channel>>(emptyList())
    val indexState = MutableStateFlow(0)

    fun setItems(index: Int, items: List<Channel>) {
        itemsState.value = items
        indexState.value = index
    }

    fun currentItem(): Channel? = itemsState.value.getOrNull(indexState.value)
}
