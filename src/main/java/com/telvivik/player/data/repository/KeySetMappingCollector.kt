package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.LockedCategoryKey
import kotlinx.coroutines.flow.FlowCollector

class KeySetMappingCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * A hash set drops duplicate keys and gives downstream collectors fast membership checks.
     */
    override suspend fun emit(value: Any?) {
        // Keys join playlist id and category name with a unit separator.
        val keys = (value as List<LockedCategoryKey>)
            .map { "${it.playlistId}${'\u001F'}${it.name}" }
            .toHashSet()
        downstream.emit(keys)
    }
}
