package app.series

import kotlinx.coroutines.flow.first

internal suspend fun fetchMetadata(viewModel: SeriesViewModel) {
    val playlist  = viewModel.settings.activePlaylist.first() ?: return
    if (viewModel.selectedEpisodeState.value != null || viewModel.seriesKey != null) return  // a selection already exists

    val firstSeq = viewModel.repository.getChannelByKey(playlist) ?: return
    // Checked again because the lookup suspends, so a selection made in the meantime is never
    // overwritten.
    if (viewModel.selectedEpisodeState.value == null) {
        viewModel.selectedEpisodeState.value = firstSeq
        viewModel.seriesKey       = playlist
    }
}
