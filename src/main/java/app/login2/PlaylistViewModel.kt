/*
 * Backs the playlist import screen: uiState starts at IdleState and is exposed read-only as
 * uiStateHolder, while the M3U and Xtream load jobs write it directly through LoadingState to
 * SuccessState or Error. Imports run in viewModelScope and end in refreshPlaylist, which stores,
 * enables, license-checks and connects the playlist.
 */
package app.login2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorAction
import app.model.Playlist
import app.repository.PlaylistRepository
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistViewModel as PlaylistLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlaylistViewModel @Inject constructor(
    private val networkRepository: PlaylistRepository,
    internal val playlistSource: PlaylistFetcher,
    private val playlistLoader: PlaylistLoader,
    private val licenseService: LicenseManager,
) : ViewModel() {

    internal val uiState = MutableStateFlow<PlaylistResult>(IdleState)
    val uiStateHolder: StateFlow<PlaylistResult> = uiState.asStateFlow()

    fun clearError() {
        // Only an Error goes back to IdleState; a load in progress or a finished one is left as it
        // is.
        if (uiState.value is Error) uiState.value = IdleState
    }

    fun importM3uPlaylist(name: String, m3uUrl: String) {
        // The job sets LoadingState as its first step, so a second tap while an import runs is
        // dropped here.
        if (uiState.value == LoadingState) return
        viewModelScope.launch { m3uLoadJob(this@PlaylistViewModel, m3uUrl, name) }
    }

    fun importXtreamPlaylist(
        playlistName: String,
        serverUrl: String,
        username: String,
        password: String,
    ) {
        if (uiState.value == LoadingState) return
        viewModelScope.launch { xtreamLoadJob(this@PlaylistViewModel, serverUrl, username, password, playlistName) }
    }

    /** The action picked on the error caption: Try Again sends the form again; any other closes the caption. */
    fun retryXtreamPlaylist(option: ErrorAction, name: String, baseUrl: String, username: String, password: String) {
        clearError()
        if (option == ErrorAction.TRY_AGAIN) importXtreamPlaylist(name, baseUrl, username, password)
    }

    internal suspend fun refreshPlaylist(playlist: Playlist) {
        // Both the enable flag and the loader connection use the id returned by saving, so saving
        // must come first.
        val playlistId = networkRepository.savePlaylist(playlist)
        networkRepository.setPlaylistEnabled(playlistId, true)
        // Failures of the license check are ignored; the playlist is loaded either way.
        runCatching {
            licenseService.checkLicense(playlist.url)
        }
        playlistLoader.connect(playlistId)
    }

}
