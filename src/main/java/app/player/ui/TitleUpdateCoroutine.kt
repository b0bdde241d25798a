/*
 * Picks the first image URL available, in this order: metadata backdrop, details backdrop,
 * metadata poster, details poster, then the channel logo. It cleans that URL with stripForDisplay
 * and, only if the result differs from stableTitle, writes it after 400 ms.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import app.model.Channel
import app.model.MovieDetails
import app.model.MovieMetadata
import app.util.stripForDisplay
import kotlinx.coroutines.delay

internal suspend fun TitleUpdate(
    loadedMetadata: MutableState<MovieMetadata?>,
    titleChannel: MutableState<MovieDetails?>,
    loadedChannel: MutableState<Channel?>,
    stableTitle: MutableState<String?>,
) {
    val candidate = loadedMetadata.value?.backdropUrl
        ?: titleChannel.value?.backdropUrl
        ?: loadedMetadata.value?.posterUrl
        ?: titleChannel.value?.posterUrl
        ?: loadedChannel.value?.logoUrl
    val clean = stripForDisplay(1280, candidate)
    if (clean != stableTitle.value) {
        delay(400L)
        stableTitle.value = clean
    }
}
