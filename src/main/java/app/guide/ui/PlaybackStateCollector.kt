/*
 * Handles emissions from two flows, selected by kind. Kind 0 casts each value to a playback state
 * and advances the view model's load state. Any other kind casts each value to a category list and
 * drops a search query that no longer matches.
 */
package app.guide.ui

import app.player.PlaybackUiState
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateCollector(
    private val kind: Int,
    private val viewModel: EpgViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PlaybackUiState
                val key = viewModel.currentKey ?: return
                val loadState = viewModel.loadState
                val current = loadState.value
                // An error turns a loading channel into UnavailableState. Playback starting while
                // the state is loading gives ReadyState for the current key. Every other case
                // leaves the load state unchanged.
                if (state.error != null) {
                    val channel = (current as? LoadingState)?.channel ?: return
                    loadState.value = UnavailableState(channel)
                } else if (state.isPlaying && current is LoadingState) {
                    loadState.value = ReadyState(key)
                }
            }
            else -> {
                val list = value as List<CategoryUi>
                val query = viewModel.searchQuery.value
                // A null query or an empty list changes nothing. Otherwise, a query that matches
                // no category id is cleared both in memory and in the stored settings.
                if (query != null && list.isNotEmpty()) {
                    if (list.any { it.id == query }) return
                    viewModel.searchQuery.value = null
                    viewModel.settings.setLiveCategoryId(null)
                }
            }
        }
    }
}
