package app.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun VodViewModel.refreshCoroutine() {
    // Stops without updating any state when no channel matches vodId.
    val channel = playerRepo.getChannelByKey(vodId) ?: return
    mutablePlaybackState.value = channel
    
    // Enqueue metadata and check resume
    metadataStore.enqueue(
        sourceType = vodId,
        itemPreview = channel.name,
        forceRefresh = true
    )
    // Launched separately so the details fetch below does not wait for it.
    viewModelScope.launch {
        expiryCheckCoroutine()
    }
    
    // Fetch details; a failure leaves them empty
    val details = runCatching { vodRepository.fetchVodDetails(channel.id) }.getOrNull()
    mutableTracks.value = details
    val categoryId = channel.categoryId ?: return
    
    val streams = runCatching {
        playerRepo.loadChannelsByIdAndName(
            mode = vodNumericId,
            categoryId = categoryId,
            limit = 13
        )
    }.getOrDefault(emptyList())
    
    // Asking for 13 leaves up to 12 others once the current channel is removed.
    val otherStreams = streams.filter { it.id != channel.id }.take(12)
    mutableErrors.value = otherStreams
}
