package app.login

import app.model.Channel
import app.model.Program

/** Keys of lazy-list items by position ([kind] 6: channels, 7: programmes): one key per channel or programme. */
class ItemKeyFactory(private val kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (val item = items[index]) {
        is Channel -> "${item.playlistId}:${item.id}"
        is Program -> "${item.channelId}|${item.startEpochSec}"
        else -> "$kind:$index"
    }
}
