/*
 * Backs the series home screen with StateFlows for the playlist filter, series categories, recent
 * progress, recently added series, favourites and the focused series' metadata. Most lists combine
 * the known playlist ids with the selected playlist id: they go empty when no playlists exist, and
 * otherwise narrow to one playlist or span them all. The playlist filter is restored from the
 * UI-state store and saved back to it on each change. Selecting a series stores the channel,
 * derives a key from its playlist and channel ids, and forces a metadata refresh. Episode lists
 * are loaded once per key under a mutex and then cached.
 */
package app.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Channel
import app.model.Playlist
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class SeriesViewModel @Inject constructor(
    repository: PlaylistRepository,
    internal val channelRepository: ChannelRepository,
    contentRepository: ContentRepository,
    private val metadataRepository: MovieMetadataEnricher,
    internal val appSettingsStore: UiStateRepository,
    settingsRepository: SettingsRepository,
    playlistState: PlaylistState
) : ViewModel() {
    /**
     * True when settings name an active playlist; it starts as true until settings emit.
     */
    val playlistFlow: StateFlow<Boolean> = settingsRepository.getSettingsFlow()
        .map { s -> s.activePlaylistId != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initialValue = true)

    /**
     * Started eagerly because buildChannelKey and getEpisodes read its current value directly and
     * never collect it themselves.
     */
    val playlistIdsFlow: StateFlow<List<Long>> =
        repository.observePlaylistCount()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val playlistsFlow: StateFlow<List<Playlist>> =
        repository.observePlaylistDetails()
            .map { playlists -> playlists.sortedBy { it.name } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // null means "all playlists"
    private val selectedPlaylistId = MutableStateFlow<Long?>(null)

    val selectedPlaylist: StateFlow<Long?> = selectedPlaylistId.asStateFlow()

    internal val selectedSeriesKeyFlow = MutableStateFlow<String?>(null)

    /**
     * Set on every selectSeries; null when no key could be built.
     */
    var seriesKey: String? = null

    init {
        // Restore the last playlist filter, then keep it saved.
        viewModelScope.launch {
            selectedPlaylistId.value = appSettingsStore.getSeriesPlaylistId()
        }
        viewModelScope.launch {
            // drop(1) skips the value present when collecting starts, so only later changes are
            // written back.
            selectedPlaylistId.drop(1).collect { appSettingsStore.setSeriesPlaylistId(it) }
        }
    }

    /**
     * Emits the SERIES categories of the selected playlist, or of any known playlist when no
     * filter is set; flatMapLatest drops the previous query whenever either input changes.
     */
    val episodesFlow =
        combine(playlistIdsFlow, selectedPlaylistId) { playlistIds, playlistId -> playlistIds to playlistId }
            .flatMapLatest { (playlistIds, playlistId) ->
                if (playlistIds.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    channelRepository.observeCategories("SERIES")
                        .map { groups ->
                            groups.filter {
                                // For example, with known ids [3, 5] and no filter, categories of
                                // playlists 3 and 5 pass; with filter 5, only playlist 5's pass.
                                if (playlistId != null) it.playlistId == playlistId else it.playlistId in playlistIds
                            }
                        }
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * True only while a SERIES update runs, playlists exist and no categories are shown yet; null
     * until the first combination.
     */
    val groupsUpdatingFlow: StateFlow<Boolean?> =
        combine(
            playlistIdsFlow,
            episodesFlow,
            playlistState.updatingKinds
        ) { playlistIds, groups, updatingKinds ->
            Triple(playlistIds, groups, updatingKinds)
        }
            .map { (playlistIds, groups, updatingKinds) ->
                playlistIds.isNotEmpty() && "SERIES" in updatingKinds && groups.isEmpty()
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Up to 12 recent progress pairs, filtered by the playlist of each pair's first element when a
     * filter is set.
     */
    val recentContentFlow =
        combine(contentRepository.observeRecentProgress(12), selectedPlaylistId) { items, playlistId ->
            if (playlistId == null) items else items.filter { it.first.playlistId == playlistId }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Up to 20 recently added series, scoped like the other lists.
     */
    val episodeCountFlow: StateFlow<List<Channel>> =
        combine(playlistIdsFlow, selectedPlaylistId) { playlistIds, playlistId -> playlistIds to playlistId }
            .flatMapLatest { (playlistIds, playlistId) ->
                when {
                    playlistIds.isEmpty() -> flowOf(emptyList())
                    playlistId != null -> channelRepository.observeRecentlyAddedInPlaylist("SERIES", 20, playlistId)
                    else -> channelRepository.observeRecentlyAdded(20, "SERIES")
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** At most 20 favourite series, limited to the selected playlist (the Favourites row). */
    val favoritesFlow: StateFlow<List<Channel>> =
        combine(playlistIdsFlow, selectedPlaylistId) { playlistIds, playlistId -> playlistIds to playlistId }
            .flatMapLatest { (playlistIds, playlistId) ->
                when {
                    playlistIds.isEmpty() -> flowOf(emptyList())
                    playlistId != null -> channelRepository.channelsFlowByName("SERIES", 20, playlistId)
                    else -> channelRepository.channelsFlowByGroup(20, "SERIES")
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    internal val selectedChannelFlow = MutableStateFlow<Channel?>(null)

    val selectedChannel: StateFlow<Channel?> = selectedChannelFlow.asStateFlow()

    /**
     * Metadata row for the selected channel's key; null when no channel is selected or no key can
     * be built, and it switches its source whenever the channel changes.
     */
    val selectedSeries =
        selectedChannelFlow.flatMapLatest { channel ->
                val key = channel?.let { buildChannelKey(it) }
                if (key == null) {
                    flowOf(null)
                } else {
                    metadataRepository.observeByIds(listOf(key)).map { it[key] }
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun selectSeries(channel: Channel) {
        selectedChannelFlow.value = channel
        seriesKey = buildChannelKey(channel)
        val key = buildChannelKey(channel)
        // Without a key, the channel is still selected, but no metadata is requested and the key
        // flow keeps its previous value.
        if (key != null) {
            metadataRepository.enqueue(key, channel.name, force = true)
            selectedSeriesKeyFlow.value = key
        }
    }

    // Falls back to the first known playlist when the channel carries no playlist id.
    fun buildChannelKey(channel: Channel): String? {
        // A playlist id of 0 or below falls back to the first known id. For example, a channel
        // with id 42 and playlist 0, with known ids [7, 9], gives "7:series:42".
        val playlistId = channel.playlistId.takeIf { it > 0 }
            ?: playlistIdsFlow.value.firstOrNull()
            ?: return null
        return "${playlistId}:series:${channel.id}"
    }

    /**
     * Holds finished episode lists by series key; nothing here removes entries, so a key's first
     * result is reused for the whole life of the view model.
     */
    private val inFlightEpisodes = HashMap<String, List<Channel>>()
    private val episodesMutex = Mutex()

    // Results are cached per series key; failed loads are cached as empty.
    suspend fun getEpisodes(seriesKey: String): List<Channel> = episodesMutex.withLock {
        // The mutex is held across the load, so concurrent calls run one after another. If no
        // playlists are known yet, an empty list is stored and kept for that key.
        inFlightEpisodes.getOrPut(seriesKey) {
            if (playlistIdsFlow.value.isEmpty()) {
                emptyList()
            } else {
                // A rethrown cancellation leaves withLock without storing anything, so a later
                // call retries that key.
                runCatching { channelRepository.loadChannelsByKey("SERIES", seriesKey, 20) }
                    .onFailure { if (it is CancellationException) throw it }
                    .getOrDefault(emptyList())
            }
        }
    }

    init {
        // The remembered focused series comes back as the hero; each focus change is remembered
        // once it settles.
        viewModelScope.launch { fetchMetadata(this@SeriesViewModel) }
        viewModelScope.launch { debounceSelection(this@SeriesViewModel) }
    }

    /** The metadata enricher the home's sections enqueue their series in. */
    val metadataStore: MovieMetadataEnricher get() = metadataRepository

    /** Poster URLs of the series keys a section shows, as their metadata arrives. */
    val posterStore = SeriesPosterStore(metadataRepository)

    /**
     * Same key as buildChannelKey.
     */
    fun buildSeriesKey(channel: Channel): String? = buildChannelKey(channel)

    /** The playlist chips: null shows every playlist; the choice is remembered. */
    fun setPlaylistFilter(playlistId: Long?) {
        // Every playlist-scoped flow above switches to the new value, and the init collector saves
        // it.
        selectedPlaylistId.value = playlistId
    }
}

/** Poster URLs by series key, read from the enriched metadata. */
class SeriesPosterStore(private val metadata: MovieMetadataEnricher) {
    /**
     * Only keys that have metadata rows appear in the map; a null value means that row has no
     * poster.
     */
    fun observe(keys: List<String>): Flow<Map<String, String?>> =
        metadata.observeByIds(keys).map { rows -> rows.mapValues { it.value.posterUrl } }
}
