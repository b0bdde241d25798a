/*
 * Imports a playlist from an M3U link: it reports LoadingState, checks the link off the main
 * thread on the IO dispatcher, then either saves and connects an M3U_URL playlist and reports
 * SuccessState, or reports Error carrying the check's message and user error.
 */
package app.login2

import app.model.Playlist
import app.model.PlaylistSource
import com.telvivik.player.data.playlist.InvalidResult
import com.telvivik.player.data.playlist.ValidStatus
import com.telvivik.player.data.playlist.validateM3uUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * M3U URL load job — validates URL, creates Playlist, refreshes via [PlaylistViewModel].
 */
suspend fun m3uLoadJob(
    viewModel: PlaylistViewModel,
    m3uUrl: String,
    playlistName: String,
) {
    viewModel.uiState.value = LoadingState
    val validation = withContext(Dispatchers.IO) {
        viewModel.playlistSource.validateM3uUrl(m3uUrl)
    }
    when (validation) {
        is ValidStatus -> {
            val name = playlistName.ifBlank { "My Playlist" }
            val playlist = Playlist(
                name = name,
                type = PlaylistSource.M3U_URL,
                url = m3uUrl.trim(),
            )
            viewModel.refreshPlaylist(playlist)
            // This is set only after refreshPlaylist returns, so success means the playlist was
            // saved and connected.
            viewModel.uiState.value = SuccessState
        }
        is InvalidResult -> {
            viewModel.uiState.value = Error(validation.message, validation.userError)
        }
    }
}
