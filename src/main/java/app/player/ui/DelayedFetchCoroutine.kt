/*
 * Waits 350 ms, then stores the details fetched for the hinted channel. The hint is read before
 * the wait, and a null hint returns without fetching.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import app.model.Channel
import app.model.MovieDetails
import kotlinx.coroutines.delay

internal suspend fun DelayedFetch(
    prefetcher: Fetcher,
    seriesEpisodeHint: MutableState<Channel?>,
    channel: MutableState<MovieDetails?>,
) {
    val ch = seriesEpisodeHint.value ?: return
    delay(350L)
    channel.value = prefetcher.fetch(ch)
}
