/*
 * Fetches the still-frame URL for url, discarding both the result and any failure.
 */
package app.player.ui

internal suspend fun VodPlayerViewModel.loadMetadataTask(url: String) {
    runCatching {
        metadataStore.fetchStillFrameUrl(url)
    }
}
