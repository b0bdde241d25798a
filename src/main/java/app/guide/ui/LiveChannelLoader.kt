package app.guide.ui

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl

/**
 * Loads "LIVE" channels for the query in [pair] while raising the view model's loading flag;
 * empty when the query is blank, the list is empty or the load fails.
 */
internal suspend fun LiveChannelLoader(
    vm: SearchViewModel,
    pair: Pair<String, List<*>>
) = if (pair.first.isBlank() || pair.second.isEmpty()) {
    emptyList()
} else {
    // Raised only when a load actually runs. The also below clears it after either a result or a
    // caught failure.
    vm.loadingState.value = true
    // The query is passed as the group, with up to 60 channels.
    runCatching {
        (vm.preferences as ChannelRepositoryImpl).loadChannelsByNameAndGroup(
            "LIVE",
            pair.first,
            60
        )
    }.getOrElse { emptyList() }.also { vm.loadingState.value = false }
}
