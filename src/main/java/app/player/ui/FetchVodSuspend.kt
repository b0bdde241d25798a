/*
 * Loads channels for a playlist through the repository and sets the view model's loading flag
 * while the call runs.
 */
package app.player.ui

import app.model.Channel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SearchViewModel.fetchVodSuspend(arg: Pair<String, List<Long>>): List<Channel> {
    val playlistId = arg.first
    val vodPlaylistIds = arg.second
    // A blank playlist id or an empty id list returns an empty list without setting loading.
    if (playlistId.isBlank() || vodPlaylistIds.isEmpty()) return emptyList()
    loading.value = true
    // Any failure other than cancellation gives an empty list, and finally always clears loading.
    return try {
        val result = repository.loadChannelsByNameAndGroup(
            "VOD",
            playlistId,
            60,
        )
        result
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not turned into an empty result.
        throw e
    } catch (_: Throwable) {
        emptyList()
    } finally {
        loading.value = false
    }
}
