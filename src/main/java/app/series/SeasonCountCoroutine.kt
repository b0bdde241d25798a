package app.series

internal class SeasonCountCoroutine(private val viewModel: SeriesViewModel2) {
    suspend fun refresh() {
        val seasons = runCatching {
            viewModel.seriesRepository.loadSeasons(seriesKey = viewModel.seriesKey)
        }.getOrDefault(emptyList())

        // A failed load stores an empty list.
        viewModel.seasonsState.set(seasons)
        val currentSelectedSeason = viewModel.countState.value
        // Only fills an unset season (0); with no seasons it stays 0.
        if (currentSelectedSeason == 0) {
            viewModel.countState.value = seasons.firstOrNull()?.number ?: 0
        }
    }
}
