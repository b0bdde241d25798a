/*
 * Turns one list of stored category rows into the categories a flow collector receives. A
 * non-empty list is mapped to Category models and wrapped in an ErrorFlowAdapter. An empty list
 * switches to the channel dao's count flow for this kind and playlist. Either way, emitAll passes
 * every value of the chosen flow to the caller's collector.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.CategoryEntity
import app.error.ErrorFlowAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.model.Category

internal class CategoryFlowTransform(
    private val repository: ChannelRepositoryImpl,
    private val playlistId: Long,
    private val kind: String
) {

    /**
     * Called as a function on an instance; it returns only when the chosen flow completes, because
     * emitAll collects it fully.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, list: List<CategoryEntity>) {

        val countFlowOrList = if (list.isNotEmpty()) {
            ErrorFlowAdapter(
                2,
                list.map { entity ->
                    Category(
                        id = entity.id,
                        name = entity.name,
                        channelCount = entity.channelCount,
                        isLocked = entity.isLocked
                    )
                }
            )
        } else {
            // No stored categories: fall back to the channel dao's counts for this kind.
            LocalFlowWrapper(
                repository.channelDao.getCategoryCountsFlow(kind, playlistId)
            )
        }
        collector.emitAll(countFlowOrList)
    }
}
