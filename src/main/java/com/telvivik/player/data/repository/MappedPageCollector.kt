/*
 * Turns a flow of paged channel entities into paged Channel models: each PagingData it collects
 * has every item converted with toChannel and is then passed on downstream.
 */
package com.telvivik.player.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.telvivik.player.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toChannel
import app.model.Channel

/**
 * Maps PagingData<ChannelEntity> to PagingData<Channel>.
 */
class MappedPageCollector(
    private val downstream: FlowCollector<PagingData<Channel>>,
) : FlowCollector<PagingData<ChannelEntity>> {

    override suspend fun emit(value: PagingData<ChannelEntity>) {
        // Each incoming PagingData produces exactly one downstream emission, in the same order.
        downstream.emit(
            value.map { it.toChannel() },
        )
    }
}
