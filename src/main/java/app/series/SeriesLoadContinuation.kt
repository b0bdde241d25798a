package app.series

import app.guide.ui.SearchSuspendFunction
import app.model.Channel
import com.telvivik.player.data.repository.ContentRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

internal suspend fun loadSeriesChannels(viewModel: SearchViewModel,
    args: Pair<String, List<Long>>): List<Channel> {
    val name = args.first
    val seasons = args.second
    if (name.isBlank() || seasons.isEmpty()) return emptyList()

    // A failed load yields an empty list, so the flag is always reset afterwards.
    viewModel.loadingState.value = true
    val series = runCatching {
        viewModel.repository.loadChannelsByNameAndGroup("SERIES", name, 60)
    }.getOrDefault(emptyList())
    viewModel.loadingState.value = false

    return series
}

/** The series found for the typed text (debounced, trimmed by SearchSuspendFunction mode 3), over the known playlists; a newer text cancels the search. */
@Suppress("UNCHECKED_CAST")
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
internal fun searchResults(viewModel: SearchViewModel): Flow<List<Channel>> =
    combine(viewModel.queryState.debounce(250L), viewModel.query, SearchSuspendFunction(3, null, 3) as suspend (String, List<Long>) -> Pair<String, List<Long>>)
        .mapLatest { loadSeriesChannels(viewModel, it) }

/** Series with episodes in progress, listed while nothing is typed. */
internal fun recentSeries(contentRepository: ContentRepository): Flow<List<Channel>> =
    contentRepository.observeRecentProgress(12).map { list -> list.map { it.first } }
