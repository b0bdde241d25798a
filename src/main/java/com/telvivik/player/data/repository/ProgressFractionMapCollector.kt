package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ContentRepository.observeAllProgressFractions] — map uid to clamped [0,1] fraction
 * for entries with a known duration and enough progress to resume.
 */
class ProgressFractionMapCollector(
    private val downstream: FlowCollector<Map<String, Float>>,
) : FlowCollector<List<WatchProgressEntity>> {

    override suspend fun emit(value: List<WatchProgressEntity>) {
        // For a repeated uid, associateBy keeps the last entity. Example: 90_000 of 120_000 ms
        // gives 0.75, and a position past the duration clamps to 1.
        val resultMap = value
            .filter { entity ->
                entity.durationMs > 0L && entity.positionMs >= ContentRepository.MIN_RESUME_MS
            }
            .associateBy(
                { entity -> entity.uid },
                { entity -> (entity.positionMs.toFloat() / entity.durationMs).coerceIn(0f, 1f) },
            )

        downstream.emit(resultMap)
    }
}
