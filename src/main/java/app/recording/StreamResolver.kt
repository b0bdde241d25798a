package app.recording

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import app.model.Channel
import app.model.PlaylistSource
import app.repository.PlaylistRepository

/**
 * Resolves the URL the [RecordingService] should download.
 * Xtream playlists with credentials get a URL built from the playlist's
 * server; otherwise the channel's own stream URL is used.
 */
class StreamResolver(
    val playlistRepository: PlaylistRepository,
) {
    suspend fun resolve(channel: Channel): ResolvedStream {
        // The channel's own playlist gives the credentials. With no such playlist, playlistId is 0
        // and the channel's URL is used.
        val playlist = playlistRepository.getPlaylist(channel.playlistId)
        val playlistId = playlist?.id ?: 0L
        val user = playlist?.username
        val pass = playlist?.password

        // Xtream needs both username and password non-blank. Otherwise channel.streamUrl is used,
        // which may be null.
        val resolved = if (playlist != null
            && playlist.type == PlaylistSource.XTREAM
            && !user.isNullOrBlank()
            && !pass.isNullOrBlank()
        ) {
            // The "ts" container matches the .ts recording file. Imported live ids carry an
            // "xt_live_" prefix before the provider's stream id.
            EpgUrlBuilder(playlist.url, user, pass).buildStreamUrl(channel.id.removePrefix("xt_live_"), "ts")
        } else {
            channel.streamUrl
        }
        return ResolvedStream(playlistId = playlistId, url = resolved)
    }
}
