package app.recording

import app.epg.EpgUrlBuilder
import app.model.Channel
import app.model.PlaylistSource
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.domain.repository.PlaylistRepository
import kotlinx.coroutines.flow.firstOrNull

/**
 * Resolves the URL the [RecordingService] should download.
 * Xtream playlists with credentials get a URL built from the playlist's
 * server; otherwise the channel's own stream URL is used.
 */
class StreamResolver(
    val playlistRepository: PlaylistRepository,
) {
    suspend fun resolve(channel: Channel): ResolvedStream {
        val playlists = (playlistRepository as PlaylistRepositoryImpl)
            .getPlaylists()
        // Only the first playlist is consulted. With no playlists, playlistId is 0 and the
        // channel's URL is used.
        val playlist = playlists.firstOrNull()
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
            // The "ts" container matches the .ts recording file.
            EpgUrlBuilder(playlist.url, user, pass).buildStreamUrl(channel.id, "ts")
        } else {
            channel.streamUrl
        }
        return ResolvedStream(playlistId = playlistId, url = resolved)
    }
}
