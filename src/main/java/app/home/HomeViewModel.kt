package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcements.HomeAnnouncementSummary
import app.model.Playlist
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import com.telvivik.player.data.account.AccountStatusRepository
import com.telvivik.player.data.account.PlaylistProblem
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.weather.WeatherProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Home: the summary cards (ChannelSummaryUpdater), the announcement card and the playlist-problem
 * or licence-expiry notice (HomeAccountRefresher).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    val repository: PlaylistRepository,
    val channelRepository: ChannelRepository,
    settings: SettingsRepository,
    val weatherProvider: WeatherProvider,
    val accountChecker: AccountStatusRepository,
    val accessManager: AppAccessManager,
    announcementManager: AnnouncementManager,
    playlistState: PlaylistState,
) : ViewModel() {

    /** The active playlists of the last summary; the update action syncs each of them. */
    var playlists: List<Playlist> = emptyList()

    /** Written by HomeAccountRefresher, read by the home route as [playlistProblem]. */
    val problemState = MutableStateFlow<PlaylistProblem?>(null)
    val playlistProblem: StateFlow<PlaylistProblem?> get() = problemState

    val announcementSummary: StateFlow<HomeAnnouncementSummary> = announcementManager.homeSummary
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeAnnouncementSummary.EMPTY)

    val uiState: StateFlow<HomeUiState> = combine(repository.observePlaylistDetails(), settings.settingsFlow, playlistState.updatingKinds) { items, app, updating -> Triple(items, app.homeWallpaper.orEmpty(), updating) }
        .flatMapLatest { (items, wallpaper, updating) -> flow { ChannelSummaryUpdater(this@HomeViewModel, items, updating, wallpaper).collectInto(this) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeUiState(null, emptySet(), "", "", "", 0, "", "", "", "", "", ""))

    init {
        viewModelScope.launch { HomeAccountRefresher(this@HomeViewModel)() }
    }

    /** Closes the notice; that playlist's problem is not shown again this process. */
    fun dismissProblem() {
        problemState.value?.let { accountChecker.markHomeDismissed(it.playlistId) }
        problemState.value = null
    }

    /** Refreshes one content kind ("LIVE" with its guide, "VOD", "SERIES"; an M3U playlist is imported again). */
    suspend fun syncPlaylist(playlist: Playlist, kind: String) {
        repository.importPlaylistData(playlist.id, kind)
    }
}
