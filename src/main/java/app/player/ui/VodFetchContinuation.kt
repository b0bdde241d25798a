/*
 * Three collector extensions each pick one source flow from their input and forward all of its
 * values with emitAll. Empty or missing input yields an ErrorFlowAdapter; otherwise data comes
 * from the ChannelRepositoryImpl behind contentSource or from metadataStore.
 */
package app.player.ui

import app.error.ErrorFlowAdapter
import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.fetchPlaylist(
    viewModel: VodPlayerViewModel,
    input: Pair<List<Channel>, Long?>
) {
    val channels = input.component1()
    val historyId = input.component2()
    
    val result = if (channels.isEmpty()) {
        ErrorFlowAdapter(2, emptyList<Any?>())
    } else {
        val repo = viewModel.contentSource as ChannelRepositoryImpl
        // The page flow starts at index 0 and receives the history id, which may be null.
        VodPageFlow(repo.observeChannelByKey("VOD"), historyId, channels, 0)
    }
    
    emitAll(result)
}

internal suspend fun FlowCollector<Any?>.fetchHistory(
    viewModel: VodPlayerViewModel,
    input: Pair<List<Channel>, Long?>
) {
    val channels = input.component1()
    val historyId = input.component2()
    
    val result = if (channels.isEmpty()) {
        ErrorFlowAdapter(2, emptyList<Any?>())
    } else {
        val repo = viewModel.contentSource as ChannelRepositoryImpl
        // A known history id becomes the offset of a name-based query; without one the group query
        // runs, and both queries are limited to 20.
        if (historyId != null) {
            repo.channelsFlowByName(
                gate = "VOD",
                limit = 20,
                offset = historyId
            )
        } else {
            repo.channelsFlowByGroup(
                limit = 20,
                gate = "VOD"
            )
        }
    }
    
    emitAll(result)
}

internal suspend fun FlowCollector<Any?>.fetchSearch(
    viewModel: VodPlayerViewModel,
    channel: Channel?
) {
    val result = if (channel != null) {
        val key = viewModel.buildCacheKey(channel)
        if (key != null) {
            // The cache key is split into ids for the store lookup and also handed, unsplit, to
            // StringFlow.
            val ids = ChannelList.splitKeys(key)
            val episodes = viewModel.metadataStore.fetchByKeys(ids)
            StringFlow(episodes, key, 0)
        } else {
            ErrorFlowAdapter(2, null)
        }
    } else {
        ErrorFlowAdapter(2, null)
    }
    
    emitAll(result)
}
