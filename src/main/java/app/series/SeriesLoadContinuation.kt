package app.series

import app.model.Channel

internal suspend fun loadSeriesChannels(viewModel: SearchViewModel,
    args: Pair<String, List<Channel>>): List<Channel> {
    val name = args.first
    val seasons = args.second
    if (name.isBlank() || seasons.isEmpty()) return emptyList()

    // A failed load yields an empty list, so the flag is always reset afterwards.
    viewModel.loadingFlag.value = true
    val series = runCatching {
        viewModel.repository.loadChannelsByNameAndGroup("SERIES", name, 60)
    }.getOrDefault(emptyList())
    viewModel.loadingFlag.value = false

    return series
}
