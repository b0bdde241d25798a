package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.LockedCategoryKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Distinct category keys: for each collected list, emits a HashSet of
 * "playlistId\u001Fname" keys.
 */
class DistinctKeysCollector(
    private val downstream: FlowCollector<HashSet<String>>,
) : FlowCollector<List<LockedCategoryKey>> {

    override suspend fun emit(value: List<LockedCategoryKey>) {
        val keys = value.mapTo(ArrayList(value.size)) { item ->
            "${item.playlistId}\u001F${item.name}"
        }
        downstream.emit(keys.toHashSet()) // dedupe
    }
}
