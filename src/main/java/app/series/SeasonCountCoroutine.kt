/*
 * Loads and publishes the series' seasons (empty on failure), defaulting the selected season to
 * the first one's number when none is set.
 */
package app.series

import kotlin.coroutines.cancellation.CancellationException

internal class SeasonCountCoroutine(private val viewModel: SeriesViewModel2) {
    suspend fun refresh() {
        val seasons = runCatching {
            viewModel.seriesRepository.loadSeasons(viewModel.seriesKey)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

        viewModel.seasonsState.value = seasons
        val currentSelectedSeason = viewModel.countSource.value
        // 0 means unselected; with no seasons it stays 0.
        if (currentSelectedSeason == 0) {
            viewModel.countSource.value = seasons.firstOrNull()?.number ?: 0
        }
    }
}
