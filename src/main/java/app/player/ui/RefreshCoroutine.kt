/*
 * Loads the channel for vodId and publishes it, queues forced metadata, and starts a resume check
 * alongside, then publishes details and related streams; it returns early when there is no channel
 * or no category.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun VodViewModel.refreshCoroutine() {
    val channel = playerRepo.getChannelByKey(vodId) ?: return
    mutablePlaybackState.value = channel
    
    // Enqueue metadata and check resume
    metadataStore.enqueue(
        uid = vodId,
        rawName = channel.name,
        force = true
    )
    viewModelScope.launch {
        expiryCheckCoroutine()
    }
    
    // Fetch details; a failure leaves them empty
    val details = runCatching { vodRepository.fetchVodDetails(channel.id) }.getOrNull()
    mutableTracks.value = details
    // Without a category, the related streams stay unchanged, while details are already published.
    val categoryId = channel.categoryId ?: return
    
    val streams = runCatching {
        playerRepo.loadChannelsByIdAndName(
            vodNumericId,
            categoryId,
            13
        )
    }.getOrDefault(emptyList())
    
    // Excludes the current channel and keeps at most 12 others; a failed load gives an empty list.
    val otherStreams = streams.filter { it.id != channel.id }.take(12)
    mutableErrors.value = otherStreams
}
