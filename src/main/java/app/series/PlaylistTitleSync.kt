/*
 * Picks artwork for the current playlist, preferring the metadata backdrop, then the poster, then
 * the channel logo. It passes the result through resizeImageUrl with 1280 and, after a 400 ms
 * delay, writes it to titleState only if it changed.
 */
package app.series

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.common.resizeImageUrl
import app.model.Channel
import app.model.MovieMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class PlaylistTitleSync(
    private val playlistState: State<MovieMetadata?>,
    private val seriesState: State<Channel?>,
    private val titleState: MutableState<String?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val metadata = playlistState.value
        val channel = seriesState.value
        val currentArt = metadata?.backdropUrl ?: metadata?.posterUrl ?: channel?.logoUrl
        val resizedArt = resizeImageUrl(1280, currentArt)
        if (resizedArt != titleState.value) {
            delay(400)
            titleState.value = resizedArt
        }
    }
}
