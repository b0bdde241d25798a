/*
 * Turns each list of watch-progress rows into channel and progress pairs for a continue-watching
 * list. Only partly watched items whose channel can still be found are kept, in the incoming
 * order.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toChannel
import app.model.Channel
import app.model.WatchProgress

class ContinueWatchingCollector(
    private val downstream: FlowCollector<List<Pair<Channel, WatchProgress>>>,
    private val contentRepository: ContentRepository,
) : FlowCollector<List<WatchProgressEntity>> {
    override suspend fun emit(value: List<WatchProgressEntity>) {
        val result = mutableListOf<Pair<Channel, WatchProgress>>()
        for (entity in value) {
            // Skip entries without a duration, watched under a minute, or at least 95% done.
            if (entity.durationMs <= 0L) continue
            if (entity.positionMs < 60_000L) continue
            // The 95% cutoff is a float product: a 100,000 ms duration gives 95,000, so a position
            // of 95,000 is dropped and a position of 94,999 is kept.
            if (entity.positionMs >= entity.durationMs * 0.95f) continue
            // Rows whose channel lookup by uid returns null are skipped, so the emitted list can
            // be shorter than the input.
            val ch = contentRepository.channelDao.findByUid(entity.uid)?.toChannel()
            if (ch != null) result.add(ch to contentRepository.toWatchProgress(entity))
        }
        downstream.emit(result)
    }
}
