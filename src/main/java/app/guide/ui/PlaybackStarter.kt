/*
 * After a half-second delay, records the key, marks the channel as playing, mutes the player and
 * loads its stream.
 */
package app.guide.ui

import app.model.Channel

internal suspend fun playbackStarter(host: EpgViewModel, url: String, request: Channel) {
    kotlinx.coroutines.delay(500)
    host.currentKey = url
    host.loadState.value = PlayingState(request)
    host.player.player.volume = 0f.coerceIn(0f, 1f)
    host.player.loadUrl(request.streamUrl)
}
