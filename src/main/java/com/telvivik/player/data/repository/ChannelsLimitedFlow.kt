/*
 * Feeds the collector a continue-watching list for one playlist. With no playlist it emits a
 * single empty list. Otherwise it forwards every list that ContinueWatchingFlow builds from that
 * playlist's most recent progress rows, reading at most limit rows.
 */
package com.telvivik.player.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import app.model.Channel
import app.model.Playlist
import app.model.WatchProgress

suspend fun ChannelsLimitedFlow(
    contentRepository: ContentRepository,
    limit: Int,
    collector: FlowCollector<List<Pair<Channel, WatchProgress>>>,
    playlist: Playlist?,
) {
    val flow = if (playlist == null) {
        flowOf(emptyList())
    } else {
        ContinueWatchingFlow(
            contentRepository.watchProgressDao.observeRecentProgress(limit, playlist.id),
            contentRepository,
        )
    }
    collector.emitAll(flow)
}
