/*
 * Holds the movie screen's state: a playlist filter and a selected movie feed combined flows that
 * give the playlist's movies, similar and recent movies, categories, details and stored metadata.
 * selectMovie is the entry point: it sets the selected item and id, which restarts the dependent
 * flows, and queues a metadata lookup whose key init copies into the UI state store. Movie pages
 * and details are cached in memory, pages behind a mutex and details behind synchronized blocks.
 * Most public flows stop their upstream five seconds after the last subscriber leaves; the
 * selected playlist flow runs eagerly so loadMoviePage and buildLastKey can read its current
 * value.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import app.model.Channel
import app.model.MovieDetails
import app.model.MovieMetadata
import app.model.Playlist
import com.telvivik.player.data.local.dao.PlaylistCategoryRow

/**
 * ViewModel for VOD-only playback. This uses [ChannelRepository] plus optional
 * [MovieMetadataEnricher] enqueues for cache warming.
 */
@HiltViewModel
class VodPlayerViewModel @Inject constructor(
    playlistRepository: PlaylistRepository,
    private val channelRepository: ChannelRepository,
    private val contentRepository: ContentRepository,
    private val movieMetadataEnricher: MovieMetadataEnricher,
    private val uiStateRepository: UiStateRepository,
    settingsRepository: SettingsRepository,
    playlistState: PlaylistState

) : ViewModel() {

    /**
     * Set by selectMovie to the built key, so it stays null until a selection and is null again
     * for a movie with no resolvable playlist.
     */
    var currentKey: String? = null
 
    /**
     * The auto-play setting, true until the settings flow emits; init collects it for the view
     * model's lifetime, so its upstream stays active.
     */
    val settingsState: StateFlow<Boolean> = settingsRepository
     .getSettingsFlow()
     .map { it.vodAutoPlay }
     .stateIn(
         scope = viewModelScope,
         started = SharingStarted.WhileSubscribed(5_000),
         initialValue = true
     )

    /**
     * Key of the last lookup selectMovie queued; filterNotNull in init skips the initial null.
     */
    val lastEnqueuedKey = MutableStateFlow<String?>(null)

    /**
     * Both collectors run until the view model is cleared; the same key set twice is written once,
     * since StateFlow drops equal values.
     */
    init {
        viewModelScope.launch {
            lastEnqueuedKey.filterNotNull().collect { key -> uiStateRepository.setMoviesFocusedUid(key) }
        }
        viewModelScope.launch {
            settingsState.collect { enabled -> uiStateRepository.setVodAutoPlay(enabled) }
        }
    }
 
    /** The playlist chosen on the chips; null keeps every active playlist. */
    private val playlistFilter = MutableStateFlow<Long?>(null)

    /**
     * Picks the working playlist ids: the chosen id alone when it is among the observed ids,
     * otherwise all of them. Example: ids [3, 7] with filter 7 gives [7]; filter 9 gives [3, 7].
     * Eager so .value is current for synchronous readers.
     */
    private val selectedPlaylistState: StateFlow<List<Long>> = combine(playlistRepository.observePlaylistCount(), playlistFilter) { ids, id ->
        if (id != null && id in ids) listOf(id) else ids
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    /**
     * Playlists for the chips, sorted by name.
     */
    val availablePlaylistsState = playlistRepository.observePlaylistSummaries()
        .map { playlists -> playlists.sortedBy { it.name } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )
 
    private val selectedMovieState = MutableStateFlow<String?>(null)
    val selectedMovieFlow: StateFlow<String?> = selectedMovieState.asStateFlow()
 
    /**
     * Only the first playlist id is used, so with no filter it is whichever comes first. Either
     * value missing gives an empty list, and flatMapLatest drops the previous query on every
     * change.
     */
    val currentMoviesFlow = combine(selectedPlaylistState, selectedMovieState) { playlistIds, movieId ->
        playlistIds to movieId
    }.flatMapLatest { (playlistIds, movieId) ->
        val playlistId = playlistIds.firstOrNull()
        if (playlistId == null || movieId == null) flowOf(emptyList())
        else contentRepository.observeSimilarMovies(playlistId, movieId)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * Emits the observed playlists only while a playlist is selected and a movie chosen, otherwise
     * null.
     */
    val networkState = combine(selectedPlaylistState, selectedMovieState, playlistRepository.observePlaylists()) { playlistIds, movieId, activePlaylist ->
        Triple(playlistIds, movieId, activePlaylist)
    }.map { (playlistIds, movieId, activePlaylist) ->
        if (playlistIds.isEmpty() || movieId == null) null else activePlaylist
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * The list getRecentMovies(12) returns, minus the selected movie, so the movie on screen is
     * not repeated in the row.
     */
    val recentMoviesState = combine(contentRepository.getRecentMovies(12), selectedMovieState) { recent, movieId ->
        recent.filter { it.id != movieId }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * The movie id is part of the combined pair but unused, so a new selection re-subscribes to
     * the same playlist's movies.
     */
    val currentPageFlow = combine(selectedPlaylistState, selectedMovieState) { playlistIds, movieId ->
        playlistIds to movieId
    }.flatMapLatest { (playlistIds, _) ->
        val playlistId = playlistIds.firstOrNull()
        if (playlistId == null) flowOf(emptyList())
        else channelRepository.observeMovies(playlistId)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * Uses the selected movie id as the page key for loadMoviePage. map suspends on each load
     * instead of cancelling it, and repeats come from the page cache.
     */
    val movieEpisodeFlow = combine(selectedPlaylistState, selectedMovieState) { playlistIds, movieId ->
        playlistIds to movieId
    }.map { (playlistIds, movieId) ->
        if (playlistIds.isEmpty() || movieId == null) emptyList() else loadMoviePage(movieId)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )
 
    /**
     * Watch fractions by movie key, empty until the repository emits.
     */
    val progressState = contentRepository.observeAllProgressFractions().stateIn(
        scope =  viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyMap()
    )
    
    private val selectedMediaItem = MutableStateFlow<Channel?>(null)
    val selectedMediaFlow = selectedMediaItem.asStateFlow()
 
    /**
     * Null while nothing is selected or when the fetch fails; switching items cancels a fetch
     * still running.
     */
    val movieDetailsState = selectedMediaItem.flatMapLatest { content ->
        if (content == null) flowOf<MovieDetails?>(null)
        else flow { emit(getMovieDetails(content)) }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Read and written only while holding pageMutex.
     */
    private val pageCache = HashMap<String, List<Channel>>()
    private val pageMutex = Mutex()

    // Access-ordered map so recently read details are kept.
    @Suppress("UNCHECKED_CAST")
    private val movieDetailsCache = LruMap(16, 0.75f, true) as MutableMap<String, MovieDetails>


    /**
     * Checks the cache, fetches on a miss, then stores. The lock covers only map access, since
     * synchronized cannot span the suspending fetch.
     */
    suspend fun getMovieDetails(content: Channel): MovieDetails? {
        synchronized(movieDetailsCache) {
            movieDetailsCache[content.id]?.let { return it }
        }
        // Any failure becomes null and is not cached, so the next call retries; cancellation is
        // rethrown so a cancelled caller stops rather than returning null.
        val details = runCatching { contentRepository.fetchVodDetails(content.id) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
            ?: return null
        synchronized(movieDetailsCache) {
            movieDetailsCache[content.id] = details
        }
        return details
    }

    suspend fun loadMoviePage(page: String): List<Channel> {
        // The lookup and load both run under the mutex, so concurrent callers wait in turn and
        // each key is loaded once.
        pageMutex.withLock {
            pageCache[page]?.let { return it }
            // With no selected playlist the load is skipped and the result is empty; a failed load
            // also gives an empty list.
            val items = if (selectedPlaylistState.value.isNotEmpty()) {
                runCatching { channelRepository.loadChannelsByKey("VOD", page, MOVIE_PAGE_SIZE) }
                    .onFailure { if (it is CancellationException) throw it }
                    .getOrDefault(emptyList())
            } else emptyList()
            pageCache[page] = items
            return items
        }
    }

    /**
     * A movie whose key cannot be built gets no metadata lookup, and lastEnqueuedKey keeps its
     * previous value.
     */
    fun selectMovie(content: Channel) {
        selectedMediaItem.value = content
        selectedMovieState.value = content.id
        currentKey = buildLastKey(content)
        val cacheKey = buildLastKey(content)
        if (cacheKey != null) {
            movieMetadataEnricher.enqueue(cacheKey, content.name, force = true)
            lastEnqueuedKey.value = cacheKey
        }
    }

    // Falls back to the first selected playlist when the item carries no playlist id.
    fun buildLastKey(content: Channel): String? {
        // Example: playlistId 0, selection [4, 9] and id "abc" give "4:vod:abc"; with no selection
        // the result is null.
        val playlistId = content.playlistId.takeIf { it > 0 } ?: selectedPlaylistState.value.firstOrNull() ?: return null
        return "$playlistId:vod:${content.id}"
    }

    // The names the movies home (HomeSections2.kt showDetailsScreen and its rows) reads this view
    // model by. Declared last, as they read the flows above.

    /** The playlist's movies (the first row). */
    val items: StateFlow<List<Channel>> get() = currentPageFlow

    /** Continue watching. */
    val favorites: StateFlow<List<Channel>> get() = recentMoviesState

    /** More like the selected movie. */
    val recent: StateFlow<List<Channel>> get() = currentMoviesFlow

    /** The favourite movies of the playlist. */
    val categories: StateFlow<List<Channel>> = currentPageFlow.map { list -> list.filter { it.isFavorite } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The 4K movies, by the quality the cards read from the name. */
    val movies: StateFlow<List<Channel>> = currentPageFlow.map { list -> list.filter { qualityLabel(it.name) == "4K" } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The movie categories of the playlist, a row each (showSection loads it by its name). */
    val series: StateFlow<List<PlaylistCategoryRow>> = selectedPlaylistState.flatMapLatest { playlistIds ->
        val playlistId = playlistIds.firstOrNull()
        // Categories from observeCategories("VOD"), kept only for the first selected playlist;
        // empty when none is selected.
        if (playlistId == null) flowOf(emptyList())
        else channelRepository.observeCategories("VOD").map { rows -> rows.filter { it.playlistId == playlistId } }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The playlist chips ("All" and one per playlist) and the chosen playlist. */
    val selectedCategoryId: StateFlow<Long?> = playlistFilter.asStateFlow()
    /**
     * Same flow as availablePlaylistsState, under the name the home screen reads.
     */
    val searchResults: StateFlow<List<Playlist>> get() = availablePlaylistsState

    /**
     * Null shows all playlists; an id not among the observed ones also ends up as all, through
     * selectedPlaylistState.
     */
    fun setPlaylistFilter(playlistId: Long?) {
        playlistFilter.value = playlistId
    }

    /** The watched fraction of each movie by its key. */
    val watchProgress: StateFlow<Map<String, Float>> get() = progressState

    val selectedChannel: StateFlow<Channel?> get() = selectedMediaFlow

    val metadataStore: MovieMetadataEnricher get() = movieMetadataEnricher

    /** The stored metadata of the selected movie, by its key. */
    val metadata: StateFlow<MovieMetadata?> = selectedMediaItem.flatMapLatest { content ->
        val key = content?.let { buildLastKey(it) }
        // Observes only the selected item's key and picks that entry from the returned map; no
        // item or no key gives null.
        if (key == null) flowOf(null) else metadataStore.observeMetadata(listOf(key)).map { it[key] }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** The rows' title and section key. */
    val contentSource: String get() = "Movies"

    /**
     * The title is the page cache key, so rows with the same title share one cached load.
     */
    suspend fun loadItems(title: String): List<Channel> = loadMoviePage(title)

    /**
     * Null content gives null without a fetch.
     */
    suspend fun loadDetails(content: Channel?): MovieDetails? = content?.let { getMovieDetails(it) }

    fun selectChannel(content: Channel) = selectMovie(content)

    fun buildCacheKey(content: Channel): String? = buildLastKey(content)

    /** Metadata matched to a title but still without a backdrop loads the still frame for the selected movie. */
    fun onMetadataChanged(metadata: MovieMetadata?) {
        // Acts only when the metadata has an imdbId but no backdropUrl; null metadata also returns
        // here.
        if (metadata?.imdbId == null || metadata.backdropUrl != null) return
        // Uses the selected item's key, not one from the metadata, and stops when nothing is
        // selected or no key can be built.
        val key = selectedMediaItem.value?.let { buildCacheKey(it) } ?: return
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { loadMetadataTask(key) }
    }

    companion object {
        /**
         * Item limit passed to each loadChannelsByKey call.
         */
        private const val MOVIE_PAGE_SIZE = 20
    }
}
