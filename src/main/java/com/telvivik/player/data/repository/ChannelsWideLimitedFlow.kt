/*
 * Feeds the collector recently watched channels of one playlist. With no playlist it emits a
 * single empty list. Otherwise it reads four times limit progress rows and passes them, together
 * with limit, to RecentChannelsFlow.
 */
package com.telvivik.player.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import app.model.Channel
import app.model.Playlist

suspend fun ChannelsWideLimitedFlow(
    contentRepository: ContentRepository,
    limit: Int,
    collector: FlowCollector<List<Channel>>,
    playlist: Playlist?,
) {
    val flow = if (playlist == null) {
        flowOf(emptyList())
    } else {
        RecentChannelsFlow(
            contentRepository.watchProgressDao.observeRecentProgress(limit * 4, playlist.id),
            limit,
            contentRepository,
        )
    }
    collector.emitAll(flow)
}
