/*
 * Pairs a channel with its player, its identifier and an optional current-program caption for one
 * grid slot.
 */
package app.channel

import app.model.Channel
import app.player.PlaybackController

data class Tile(
    val channel: Channel,
    val uid: String,
    val controller: PlaybackController,
    val nowPlaying: String?,
) {
    fun withNowPlaying(nowPlaying: String?): Tile = copy(nowPlaying = nowPlaying)
}
