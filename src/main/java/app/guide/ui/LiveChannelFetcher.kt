package app.guide.ui

import app.model.Channel
import com.telvivik.player.data.repository.ChannelRepositoryImpl

/**
 * Searches "LIVE" entries for the query in [pair]; empty when the query is blank,
 * the list is empty or the lookup fails.
 */
internal suspend fun LiveChannelFetcher(
    vm: SearchViewModel,
    pair: Pair<String, List<*>>
) = if (pair.first.isBlank() || pair.second.isEmpty()) {
    emptyList()
} else {
    // Any failure, including the cast of preferences, gives an empty list instead of an exception.
    // At most 12 results are requested.
    runCatching {
        (vm.preferences as ChannelRepositoryImpl).searchCategories(
            "LIVE",
            pair.first,
            12
        )
    }.getOrElse { emptyList() }
}
