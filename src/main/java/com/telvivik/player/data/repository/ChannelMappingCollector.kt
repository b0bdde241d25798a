/*
 * Maps each emitted list of channel summaries to Category models and passes the new list to the
 * downstream collector, with the playlist and content kind carried along.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.ChannelSummary
import kotlinx.coroutines.flow.FlowCollector
import app.model.Category

class ChannelMappingCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<ChannelSummary>).map { ch ->
            Category(
                // Id joins playlist id and category name with a unit separator.
                id = "${ch.playlistId}${'\u001F'}${ch.categoryName}",
                name = ch.categoryName,
                channelCount = ch.channelCount,
                playlistId = ch.playlistId,
                contentKind = ch.contentKind
            )
        })
    }
}
