/*
 * Refreshes the series page: looks up the channel for the view model's key, publishes it, forces
 * its metadata refresh, then shows up to twelve other channels from its category.
 */
package app.series

import kotlin.coroutines.cancellation.CancellationException

internal class EpisodeRefreshCoroutine(private val viewModel: SeriesViewModel2) {
    suspend fun refresh() {
        val channel = viewModel.channelRepository.getChannelByKey(viewModel.seriesKey) ?: return
        viewModel.selectedSeries.value = channel
        viewModel.metadataStore.enqueue(viewModel.seriesKey, channel.name, force = true)
        val groupTitle = channel.categoryId ?: return
        val episodes = runCatching {
            // Asks for 13 so that 12 can remain once the channel itself is filtered out.
            viewModel.channelRepository.loadChannelsByIdAndName(
                viewModel.playlistId,
                groupTitle,
                13,
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
            .filterNot { it.id == channel.id }
            .take(12)
        viewModel.episodesState.value = episodes
    }
}
