/*
 * Runs a four-slot grid of live channel players in which only the selected slot is heard. Each
 * change builds a fresh copy of the `tiles` list and replaces the whole value, so `tilesFlow`
 * emits it. `assignChannel` and `clearTile` both change a slot, then recompute volumes and persist
 * the slot identifiers. Captions come from two sources: a lookup right after each assignment and a
 * loop that refreshes every minute. Both write a caption only if the slot still holds the same
 * `uid`. Once a playlist is known, the channel list is loaded, and its ids are mirrored into
 * `pending`.
 */
package app.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.model.Channel
import app.model.Quality
import app.player.PlayerFactory
import app.repository.ChannelRepository
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@UnstableApi
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@HiltViewModel
class TilesViewModel @Inject constructor(
    playlistRepository: PlaylistRepository,
    internal val channelSource: ChannelRepository,
    private val nowPlayingSource: NowPlayingSource,
    private val playerFactory: PlayerFactory,
    internal val settingsStore: UiStateRepository,
    private val userSettings: SettingsRepository,
) : ViewModel() {

    // Fixed at four slots; a slot is null while empty. The selected slot has audio.
    private val tiles = MutableStateFlow<List<Tile?>>(List(4) { null })
    val tilesFlow: StateFlow<List<Tile?>> = tiles.asStateFlow()

    /**
     * Not range-checked here. An index outside 0..3 leaves every slot at volume 0.
     */
    val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = selectedIndex.asStateFlow()

    val playlistFlow = playlistRepository.observePlaylists()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val settingsFlow = userSettings.getSettingsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Ids of the currently loaded channels, rebuilt from `channelsFlow` on each emission. A set,
     * so duplicate ids collapse.
     */
    val pending = MutableStateFlow<Set<String>>(emptySet())

    /**
     * `transformLatest` cancels an unfinished load when a newer playlist arrives. A null playlist
     * yields an empty list, and a non-null one loads the live category.
     */
    val channelsFlow = playlistFlow.transformLatest { playlist ->
        emit(if (playlist == null) emptyList() else loadChannels(null))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    init {
        viewModelScope.launch {
            // This collector stays subscribed for the whole `viewModelScope`, so the
            // `WhileSubscribed` timeout never stops `channelsFlow` while the view model lives.
            channelsFlow.collect { channels -> pending.value = channels.mapTo(HashSet()) { it.id } }
        }

        // The saved tiles come back once the playlist is known.
        viewModelScope.launch {
            // Suspends until the first non-null playlist, then runs once.
            playlistFlow.filterNotNull().first()
            fetchParts(this@TilesViewModel)
        }

        // Keep the caption fresh: re-resolve the current program every minute.
        viewModelScope.launch {
            while (true) {
                val nowSec = System.currentTimeMillis() / 1000L
                val refreshed = tiles.value.map { tile ->
                    tile ?: return@map null
                    val epgId = tile.channel.epgChannelId?.takeIf { it.isNotBlank() } ?: tile.channel.id
                    val current = runCatching {
                        nowPlayingSource.getCurrentProgram(tile.channel.playlistId, epgId, nowSec)
                    }.getOrNull()
                    // The `uid` is kept with the title so the later write can tell whether the
                    // slot changed during the suspending lookups.
                    tile.uid to current?.title
                }
                // Captions apply only to slots that still hold the same assignment.
                tiles.value = tiles.value.mapIndexed { i, tile ->
                    val result = refreshed.getOrNull(i)
                    // For example, if slot 2 was reassigned while lookups ran, its new `uid`
                    // differs and the stale title is dropped. A null title still clears the
                    // caption.
                    if (tile != null && result != null && result.first == tile.uid) tile.withNowPlaying(result.second) else tile
                }
                delay(60_000L)
            }
        }
    }

    /**
     * Selected slot gets volume 1 and every other slot gets 0. Empty slots are skipped.
     */
    fun updateVolumes() {
        val selected = selectedIndex.value
        tiles.value.forEachIndexed { i, tile ->
            tile?.controller?.player?.volume = (if (i == selected) 1f else 0f).coerceIn(0f, 1f)
        }
    }

    /** The focused slot takes the audio. */
    fun focusTile(index: Int) {
        selectedIndex.value = index
        updateVolumes()
    }

    /** Empties a slot, releasing its player; the empty slot is saved too. */
    fun clearTile(index: Int) {
        if (index !in 0..3) return
        val list = tiles.value.toMutableList()
        // Released before the slot is nulled so the player is not lost without being freed.
        list[index]?.controller?.release()
        list[index] = null
        tiles.value = list
        updateVolumes()
        saveTiles()
    }

    /**
     * Null picks the live category, the favorites id picks its own query, and any other id is used
     * as a category. Each query is capped at 400. No playlist or any thrown error gives an empty
     * list.
     */
    suspend fun loadChannels(categoryId: String?): List<Channel> {
        val playlist = playlistFlow.value ?: return emptyList()
        return runCatching {
            when {
                categoryId == null -> channelSource.loadChannelsById(playlist.id, CATEGORY_LIVE, 400)
                categoryId == FAVORITES_CATEGORY_ID -> channelSource.loadChannelsByCategoryId(playlist.id, 400)
                else -> channelSource.loadChannelsByIdAndName(playlist.id, categoryId, 400)
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Empty slots serialize as empty strings to keep positions, for example "p1:c9,,,p1:c3". The
     * write runs asynchronously.
     */
    fun saveTiles() {
        val text = tiles.value.joinToString(",") { it?.uid.orEmpty() }
        viewModelScope.launch { settingsStore.setMultiviewUids(text) }
    }

    fun assignChannel(index: Int, channel: Channel) {
        if (index !in 0..3) return
        // Without a loaded playlist the call does nothing, since the `uid` needs the playlist id.
        val playlist = playlistFlow.value ?: return
        val list = tiles.value.toMutableList()
        // An occupied slot reuses its player. A new one starts muted, and `updateVolumes` then
        // sets its real volume.
        val controller = list[index]?.controller ?: playerFactory.create(Quality.LOW, muted = true)
        controller.loadUrl(channel.streamUrl)
        // The `uid` is "playlistId:channelId", which is the value that `saveTiles` stores.
        list[index] = Tile(channel, "${playlist.id}:${channel.id}", controller, nowPlaying = null)
        tiles.value = list
        updateVolumes()
        saveTiles()

        // Resolve the caption for the new tile if the slot still holds it; a failed
        // lookup leaves it blank.
        viewModelScope.launch {
            val tile = tiles.value.getOrNull(index) ?: return@launch
            val epgId = tile.channel.epgChannelId?.takeIf { it.isNotBlank() } ?: tile.channel.id
            val nowSec = System.currentTimeMillis() / 1000L
            val current = runCatching {
                nowPlayingSource.getCurrentProgram(tile.channel.playlistId, epgId, nowSec)
            }.getOrNull()
            val updated = tiles.value.toMutableList()
            // Another assignment or a clear may have replaced the slot meanwhile, and that newer
            // tile must keep its own caption.
            if (updated.getOrNull(index)?.uid == tile.uid) {
                updated[index] = updated[index]!!.withNowPlaying(current?.title)
            }
            tiles.value = updated
        }
    }

    override fun onCleared() {
        // Every remaining player is released when the view model is destroyed.
        tiles.value.filterNotNull().forEach { it.controller.release() }
    }

    private companion object {
        const val CATEGORY_LIVE = "LIVE"
        const val FAVORITES_CATEGORY_ID = "__favorites__"
    }
}
