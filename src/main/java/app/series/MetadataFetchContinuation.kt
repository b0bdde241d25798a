/*
 * Restores the stored focused series as the selection, but only when no channel and no series key
 * are selected yet.
 */
package app.series

import kotlinx.coroutines.flow.first

internal suspend fun fetchMetadata(viewModel: SeriesViewModel) {
    val playlist  = viewModel.appSettingsStore.seriesFocusedUid.first() ?: return
    if (viewModel.selectedChannelFlow.value != null || viewModel.seriesKey != null) return  // a selection already exists

    val firstSeq = viewModel.channelRepository.getChannelByKey(playlist) ?: return
    // Checked again after the lookup, so a channel set while it ran is not overwritten.
    if (viewModel.selectedChannelFlow.value == null) {
        viewModel.selectedChannelFlow.value = firstSeq
        viewModel.seriesKey       = playlist
    }
}
