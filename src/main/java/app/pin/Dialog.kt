package app.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Category
import app.model.Channel
import app.player.PlaylistState
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The favourites screen's view model (FactoryProvider case 4; TabItemRenderer and the coroutines call it PlayerEngine). */
typealias PlayerEngine = Dialog

/**
 * The favourite channels and categories of every playlist (TvComposables.ChannelsScreen's two tabs),
 * the playlist names the rows show, and the shared navigator a chosen channel is handed to.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class Dialog(
    val repository: ChannelRepository,
    private val navigator: PlaylistState,
    @Suppress("unused") settings: SettingsRepository,
    playlists: PlaylistRepository,
) : ViewModel() {
    /** Playlist id to name (the rows' second line). */
    val playlistNames: StateFlow<Map<Long, String>> =
        playlists.observePlaylistSummaries().map { list -> list.associate { it.id to it.name } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /** Null until loaded; reloaded whenever a favourite flag changes. */
    val channels: StateFlow<List<Channel>?> =
        combine(playlists.observePlaylistSummaries(), repository.allChannelsFlow()) { list, _ -> list }
            .mapLatest { list -> list.flatMap { repository.loadChannelsByCategoryId(it.id, 2000) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Null until loaded: the starred categories ("playlistId\u001fname" keys) as categories. */
    val categories: StateFlow<List<Category>?> =
        combine(playlists.observePlaylistSummaries(), repository.observeCategories()) { list, keys -> list to keys.toSet() }
            .flatMapLatest { (list, keys) ->
                if (list.isEmpty()) flowOf(emptyList())
                else combine(list.map { p -> repository.observeLiveCategory(p.id).map { rows -> p to rows } }) { all ->
                    all.flatMap { (p, rows) ->
                        rows.filter { "${it.playlistId}\u001f${it.name}" in keys }
                            .map { Category("${it.playlistId}\u001f${it.name}", it.name, it.channelCount, it.isLocked, it.playlistId, p.name) }
                    }
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Hands the navigator the favourite list at [index] (SelectChannelAction), so the player opens on it. */
    fun select(index: Int, list: List<Channel>) {
        navigator.setItems(index, list)
    }

    /** Long press: the channel leaves the favourites (RefreshTabCoroutine). */
    fun unstar(channel: Channel) {
        viewModelScope.launch { RefreshTabCoroutine(this@Dialog, channel)(this) }
    }

    /** Long press: the category leaves the favourites (LoadSectionCoroutine). */
    fun unstar(category: Category) {
        viewModelScope.launch { LoadSectionCoroutine(this@Dialog, category)(this) }
    }
}

/** The favourites screen's two tabs, in the order the screen reads their ordinals. */
enum class FavoritesTab(val label: String) { CHANNELS("Channels"), CATEGORIES("Categories") }
