/*
 * Imports an Xtream server login: it reports LoadingState and asks the fetcher to check the server
 * and credentials. It then either saves and connects an XTREAM playlist and reports SuccessState,
 * or reports Error with the fetcher's message and user error.
 */
package app.login2

import app.model.Playlist
import app.model.PlaylistSource
import com.telvivik.player.data.playlist.InvalidResult
import com.telvivik.player.data.playlist.ValidStatus

/**
 * Xtream load job — validates the server credentials, creates a Playlist,
 * and refreshes via [PlaylistViewModel].
 */
suspend fun xtreamLoadJob(
    viewModel: PlaylistViewModel,
    serverUrl: String,
    username: String,
    password: String,
    playlistName: String,
) {
    viewModel.uiState.value = LoadingState
    val playlistResult = viewModel.playlistSource.fetchPlaylist(serverUrl, username, password)
    when (playlistResult) {
        is ValidStatus -> {
            // A blank or whitespace-only name becomes "My IPTV".
            val name = playlistName.ifBlank { "My IPTV" }
            val normalisedUrl = serverUrl.trim().let {
                when {
                    it.isEmpty() -> it
                    !it.startsWith("http://", ignoreCase = true) &&
                        !it.startsWith("https://", ignoreCase = true) -> "http://$it"
                    else -> it
                }
            }.trimEnd('/')
            val playlist = Playlist(
                name = name,
                type = PlaylistSource.XTREAM,
                url = normalisedUrl,
                username = username.trim(),
                password = password.trim(),
            )
            viewModel.refreshPlaylist(playlist)
            viewModel.uiState.value = SuccessState
        }
        is InvalidResult -> {
            viewModel.uiState.value = Error(playlistResult.message, playlistResult.userError)
        }
    }
}
