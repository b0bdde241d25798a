package app.player.ui

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a browse selection into a page of VOD channels and emits it downstream.
 * Mode 0 loads the plain VOD page; any other mode loads 4K/UHD titles.
 * A failed lookup emits an empty list.
 */
class VodPageEmitter(
    val downstream: FlowCollector<List<Channel>?>,
    val repository: Fetcher,
    val mode: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast sits outside runCatching, so a value that is not a Triple throws to the
                // caller instead of emitting an empty list.
                val (items, playlistId, emptyAsNull) = value as Triple<List<*>, Long?, Boolean>
                // An empty selection skips the repository and emits an empty list even when
                // emptyAsNull is set.
                if (items.isEmpty()) {
                    downstream.emit(emptyList())
                    return
                }

                // Any failure here, including the repository cast, yields an empty page.
                val result = runCatching {
                    val repo = repository.channelRepository as ChannelRepositoryImpl
                    if (playlistId == null) {
                        repo.getByType("VOD", 20)
                    } else {
                        repo.getByTypeForPlaylist(playlistId, "VOD", 20)
                    }
                }.getOrElse { emptyList() }

                // An empty page becomes null when the selection asks for it
                downstream.emit(if (result.isEmpty() && emptyAsNull) null else result)
            }
            else -> {
                val (items, playlistId) = value as Pair<List<*>, Long?>
                if (items.isEmpty()) {
                    downstream.emit(emptyList())
                    return
                }

                // The 4K results come first and distinctBy keeps first occurrences, so 15 4K plus
                // 15 UHD titles sharing 5 give 25 distinct and the page keeps the first 20.
                val result = runCatching {
                    val fetch4k = if (playlistId == null) {
                        (repository.channelRepository as ChannelRepositoryImpl)
                            .searchByType("VOD", "%4K%", 20)
                    } else {
                        (repository.channelRepository as ChannelRepositoryImpl)
                            .searchByTypeForPlaylist(playlistId, "VOD", "%4K%", 20)
                    }
                    val fetchUhd = if (playlistId != null) {
                        (repository.channelRepository as ChannelRepositoryImpl)
                            .searchByTypeForPlaylist(playlistId, "VOD", "%UHD%", 20)
                    } else {
                        (repository.channelRepository as ChannelRepositoryImpl)
                            .searchByType("VOD", "%UHD%", 20)
                    }
                    // Titles matching both patterns appear once; the page keeps its size
                    (fetch4k + fetchUhd).distinctBy { Pair(it.id, it.url) }.take(20)
                }.getOrElse { emptyList() }

                // This mode never turns an empty page into null.
                downstream.emit(result)
            }
        }
    }
}
