/*
 * Loads the seasons and episodes of one series from an Xtream playlist and records the series plot
 * as a side effect. A call first checks a small cache under a mutex. It then takes the first
 * playlist emission and requires an XTREAM source with a non-blank username and password. Next it
 * asks the service for the series info and groups the episodes into seasons sorted by number. Any
 * missing piece or failure returns an empty list, which is never cached, so later calls try again.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ServiceFactory
import app.repository.PlaylistRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.model.Episode
import app.model.PlaylistSource
import app.model.Season

class SeriesRepository(
    private val playlistRepo: PlaylistRepository,
    private val serviceFactory: ServiceFactory,
) {
    /**
     * Read and written only while holding lock. The network fetch between the read and the write
     * runs outside the lock, so concurrent calls for the same id can each fetch.
     */
    private val cache = RecentListCache(8, 0.75f, true) as MutableMap<String, List<Season>>
    private val lock = Mutex()

    /** The provider's plot of each series whose info was loaded, by the full series id. */
    val plots: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    suspend fun loadSeasons(seriesId: String): List<Season> {
        lock.withLock { cache[seriesId] }?.let { return it }

        val playlist = playlistRepo.observePlaylists().first()
            ?: return emptyList()
        if (playlist.type != PlaylistSource.XTREAM) return emptyList()

        val us = playlist.username
        if (us.isNullOrBlank()) return emptyList()
        val pw = playlist.password
        if (pw.isNullOrBlank()) return emptyList()

        // Only the part after the last ':' is sent as the series id.
        val sid = seriesId.substringAfterLast(':', seriesId)
        // An exception from creating the service or from the request, or a null reply, ends the
        // call with an empty list.
        val info = runCatching {
            serviceFactory.create(playlist.url)
                .request(us, pw, sid, "get_series_info")
        }.getOrNull() ?: return emptyList()

        // A blank plot is not stored, and any earlier entry for this id is left unchanged.
        info.info?.plot?.ifBlank { null }?.let { plots[seriesId] = it }
        val urlBuilder = EpgUrlBuilder(playlist.url, us, pw)
        val out = info.episodes.mapNotNull { (seasonKey, eps) ->
            val snum = seasonKey.toIntOrNull() ?: return@mapNotNull null
            val episodes = eps.mapNotNull { ep ->
                val epId = ep.id ?: return@mapNotNull null
                Episode(
                    id = epId,
                    seriesUid = seriesId,
                    season = ep.season ?: snum,
                    number = ep.episodeNum ?: 0,
                    title = ep.title?.ifBlank { null } ?: "Episode ${ep.episodeNum ?: "?"}",
                    streamUrl = urlBuilder.seriesUrl(epId, ep.containerExtension?.ifBlank { null } ?: "mp4"),
                    durationSec = ep.info?.durationSecs ?: ep.info?.duration?.let { dur ->
                        val parts = dur.split(':').map { it.trim().toLongOrNull() }
                        when {
                            // durationSecs takes priority. Otherwise "01:02:03" gives 3723 seconds
                            // and "45:10" gives 2710; a non-numeric part or any other part count
                            // gives 0.
                            parts.any { it == null } -> null
                            parts.size == 2 -> parts[0]!! * 60 + parts[1]!!
                            parts.size == 3 -> parts[0]!! * 3600 + parts[1]!! * 60 + parts[2]!!
                            else -> null
                        }
                    } ?: 0L,
                    plot = ep.info?.plot?.ifBlank { null },
                    imageUrl = ep.info?.cover?.takeIf { it.startsWith("http") },
                )
            }.sortedBy { it.number }
            // Seasons left with no episodes are dropped. Episodes without a number sort first, as
            // 0.
            if (episodes.isEmpty()) null else Season(snum, episodes)
        }.sortedBy { it.number }

        if (out.isNotEmpty()) lock.withLock { cache[seriesId] = out }
        return out
    }
}
