/*
 * Adapts a collector of channel models to accept lists of stored channel entities, mapping every
 * element to a channel in the same order before forwarding the list.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toChannel
import app.model.Channel

class ChannelDomainListCollector(
    private val downstream: FlowCollector<List<Channel>>,
) : FlowCollector<List<ChannelEntity>> {
    override suspend fun emit(value: List<ChannelEntity>) {
        downstream.emit(value.map { it.toChannel() })
    }
}
