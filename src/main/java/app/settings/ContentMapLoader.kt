/*
 * Builds a map from each playlist id to its live, VOD and series counts, read through the view
 * model's session source, and emits that map once to the collector after every id is handled.
 */
package app.settings

import app.model.Playlist
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

class ContentMapLoader(
    private val items: List<Playlist>,
    private val repository: SettingsViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Map<Long, PlaylistCounts>>) {
        val liveMap = mutableMapOf<Long, PlaylistCounts>()
        for (id in items.map { it.id }) {
            try {
                val src = repository.sessionSource
                val repo = src as ChannelRepositoryImpl
                val liveCount = repo.updateChannelStatus(id, "LIVE")
                val vodCount  = repo.updateChannelStatus(id, "VOD")
                val serCount  = repo.updateChannelStatus(id, "SERIES")
                liveMap[id] = PlaylistCounts(liveCount as Int, vodCount as Int, serCount as Int, 0)
            } catch (_: Throwable) {
                // Any failure for an id, including a failed cast, records all-zero counts so that
                // id still appears in the map.
                liveMap[id] = PlaylistCounts(0, 0, 0, 0)
            }
        }
        collector.emit(liveMap)
    }
}
