/*
 * Maps each emitted list of derived category rows to Category models; a row with a null name is
 * shown by its id, so id "12" becomes name "12".
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.DerivedCategoryRow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Category

class CategoryMappingCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The unchecked cast requires a List of DerivedCategoryRow; any other value throws
        // ClassCastException.
        downstream.emit((value as List<DerivedCategoryRow>).map { ch ->
            Category(id = ch.id, name = ch.name ?: ch.id, channelCount = ch.count)
        })
    }
}
