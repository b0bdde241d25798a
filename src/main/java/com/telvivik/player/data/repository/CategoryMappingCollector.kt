package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.ChannelIdRow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Category

class CategoryMappingCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * A row without a category name uses its category id as the name.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<ChannelIdRow>).map { ch ->
            Category(id = ch.categoryId, name = ch.categoryName ?: ch.categoryId, channelCount = ch.channelCount)
        })
    }
}
