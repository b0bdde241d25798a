/*
 * Restores saved multiview channels by splitting the stored comma-separated keys. Each nonempty
 * key in the first four positions is looked up and assigned to the tile at that position.
 */
package app.channel

import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.first

suspend fun fetchParts(viewModel: TilesViewModel) {
    val saved = viewModel.settingsStore.multiviewUids.first()
    (saved ?: "").split(",").map { it.trim() }.forEachIndexed { idx, key ->
        if (idx < 4 && key.isNotEmpty()) {
            val repo = viewModel.channelSource as ChannelRepositoryImpl
            val ch = repo.getChannelByKey(key)
            if (ch != null) {
                viewModel.assignChannel(idx, ch)
            }
        }
    }
}
