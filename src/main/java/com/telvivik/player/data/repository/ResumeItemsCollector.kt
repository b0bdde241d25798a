package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.FlowCollector
import app.common.toChannel
import app.model.Channel
import app.model.WatchProgress

/**
 * [ContentRepository.observeRecentProgress] — maps episode progress entities to
 * (series Channel, WatchProgress) pairs, one per series.
 * The limit is applied AFTER deduplication so dups in the history don't
 * crowd out later unique entries.
 */
class ResumeItemsCollector(
    private val downstream: FlowCollector<List<Pair<Channel, WatchProgress>>>,
    private val limit: Int,
    private val repository: ContentRepository,
) : FlowCollector<List<WatchProgressEntity>> {

    override suspend fun emit(value: List<WatchProgressEntity>) {
        val seen = HashSet<String>()
        val result = ArrayList<Pair<Channel, WatchProgress>>()

        for (entity in value) {
            // Only episode rows qualify: the uid holds ":ep:", the duration is known and the
            // position is at least MIN_RESUME_MS.
            val item = if (
                entity.uid.contains(":ep:") &&
                entity.durationMs > 0L &&
                entity.positionMs >= ContentRepository.MIN_RESUME_MS
            ) {
                val ownerUid = entity.uid.substringBefore(":ep:")
                // Input order decides, so the first qualifying row per series wins. The series is
                // marked seen before its channel lookup, so a series with no channel row still
                // blocks its later rows.
                if (seen.add(ownerUid)) {
                    repository.channelDao.getByUid(ownerUid)?.toChannel()?.let { ch ->
                        ch to with(ContentRepository) { entity.toWatchProgress() }
                    }
                } else null
            } else null

            if (item != null) {
                result.add(item)
            }
        }

        // The limit is applied after filtering and lookups, so dropped rows never use up a slot. A
        // negative limit makes take throw.
        downstream.emit(result.take(limit))
    }
}
