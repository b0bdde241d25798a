package app.guide.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.model.Category
import app.model.Channel
import app.model.Program
import app.player.PlayerFactory
import app.player.PlaylistState
import app.repository.ChannelRepository
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import app.repository.RecordingRepository
import app.model.PlaylistSource
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import com.telvivik.player.data.weather.WeatherProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import androidx.paging.PagingData
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
internal class EpgViewModel
  @Inject
  constructor(
    private val epgRepository: PlaylistRepository,
    internal val preferencesRepository: ChannelRepository,
    private val streamRepository: NowPlayingSource,
    private val playerController: PlaylistState,
    playlistSource: RecordingRepository,
    internal val settings: UiStateRepository,
    settingsRepository: SettingsRepository,
    weatherProvider: WeatherProvider,
    playerFactory: PlayerFactory,
  ) : ViewModel() {
    private var epgJob: Job? = null
    internal var currentKey: String? = null

    // Muted preview player for the guide.
    val player =
      playerFactory.create(isLive = true).also {
        it.player.volume = 0f.coerceIn(0f, 1f)
      }

    /** The shared navigator: OK on a channel hands it the list shown and the index before the player opens. */
    val selection: PlaylistState get() = playerController

    internal val loadState = MutableStateFlow<PreviewState>(IdleState)
    val loadStateFlow: StateFlow<PreviewState> = loadState.asStateFlow()

    init {
      viewModelScope.launch {
        // The guide preview stops whenever the main player starts, so both never play at once; the
        // channel it starts is the last screen a later start resumes (NavigationViewModel "live:").
        playerController.isPlaying.collect { playing ->
          if (playing) {
            playerController.currentItem()?.let { settingsSaver(this@EpgViewModel, "live:${it.playlistId}:${it.id}") }
            stopPlayback()
          }
        }
      }
    }

    val weatherFlow = weatherProvider.weather

    val previewEnabled: StateFlow<Boolean> =
      settingsRepository.getSettingsFlow()
        .map { true } // AppSettings has no preview switch: the preview always plays
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    val guideOptions: StateFlow<Triple<Boolean, String?, Boolean>> =
      settingsRepository.getSettingsFlow()
        .map { Triple(it.showProgramProgress, null, false) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Triple(false, null, false))

    /**
     * Parental control on, the PIN's hash and "hide locked": a locked category asks for the PIN
     * (PinFlowHandler kinds 2 and 3), and is left out of the sidebar while hidden (ProgramFilterAction).
     */
    val secondaryFlow: StateFlow<Triple<Boolean, String?, Boolean>> =
      settingsRepository.getSettingsFlow()
        .map { Triple(it.parentalEnabled, it.parentalPinHash, it.hideLockedContent) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Triple(false, null, false))

    /** Locked categories opened with the PIN while this view model lives. */
    val unlockedIds = HashSet<String>()

    private val loadedKeys = HashSet<String>()

    init {
      viewModelScope.launch {
        loadState.collect { state ->
          if (state is ReadyState) currentKey?.let(loadedKeys::add)
        }
      }
    }

    /** The active playlists, whose categories the browser shows; more than one offers the playlist filter. */
    val activePlaylistsFlow =
      epgRepository.observePlaylistDetails().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The categories' playlist filter (showCategories' playlist row): null shows every active playlist's. */
    internal val playlistFilter = MutableStateFlow<Long?>(null)

    fun setPlaylistFilter(playlistId: Long?) {
      playlistFilter.value = playlistId
    }

    // "All Channels" lists the filtered playlist's channels, else the active playlist's.
    private val channelListFlow: StateFlow<List<Channel>> =
      combine(epgRepository.observePlaylists(), playlistFilter) { p, filter -> filter ?: p?.id }
        .mapLatest { id -> if (id == null) emptyList() else preferencesRepository.loadChannelsById(id, "LIVE", 2000) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val playlistsFlow =
      epgRepository.observePlaylistSummaries()
        .map { playlists -> playlists.filter { it.type == PlaylistSource.XTREAM } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val selectedChannel = MutableStateFlow<Channel?>(null)
    val selectedChannelFlow: StateFlow<Channel?> = selectedChannel.asStateFlow()

    val favoritesFlow =
      preferencesRepository.allChannelsFlow()
        .map { it.toSet() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    /**
     * The browser's sidebar (ProgramFilterAction): "All Channels" with the count of the categories
     * shown, then the favourite categories, then the rest; locked ones marked, and left out while
     * parental control hides them.
     */
    @Suppress("UNCHECKED_CAST")
    val categoriesFlow: StateFlow<List<CategoryUi>> =
      combine(activePlaylistsFlow, playlistFilter) { playlists, filter -> playlists to filter }.flatMapLatest { (playlists, filter) ->
        if (playlists.isEmpty()) flowOf(emptyList())
        else {
          // The active playlists' categories (ChannelListCollector 0), narrowed to the filter's playlist by
          // ProgramFilterAction, which reads the parental switches as a snapshot: a change of them re-runs it.
          val all = combine(playlists.map { p -> preferencesRepository.observeLiveCategory(p.id).map { list -> list.map { it to p.name } } }) { it.toList().flatten() }
          val rows = combine(all, secondaryFlow) { list, _ -> list }
          combine(
            rows.map { list -> list.map { (c, name) -> Category("${c.playlistId}\u001f${c.name}", c.name, c.channelCount, c.isLocked, c.playlistId, name) } },
            rows.map { list -> list.filter { it.first.isLocked }.mapTo(HashSet()) { "${it.first.playlistId}\u001f${it.first.name}" } },
            preferencesRepository.observeCategories().map { it.toSet() },
            ProgramFilterAction(this, filter, playlists, null) as suspend (List<Category>, Set<String>, Set<String>) -> List<CategoryUi>,
          )
        }
      }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    internal val searchQuery = MutableStateFlow<String?>(null)
    val searchQueryFlow: StateFlow<String?> = searchQuery.asStateFlow()

    val visibleChannelsFlow =
      combine(channelListFlow, selectedChannel) { channels, selected -> channels to selected }
        .flatMapLatest { (channels, selected) ->
          if (selected == null) flowOf(channels) else flow { emit(preferencesRepository.loadChannelsById(selected.playlistId, "LIVE", 2000)) }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // Paged results, shared and cached for the lifetime of the view model.
    val filteredFlow =
      combine(channelListFlow, searchQuery, selectedChannel) { channels, query, selected ->
        Triple(channels, query, selected)
      }
        .flatMapLatest { (channels, query, selected) ->
          // The sidebar's favourites row lists the starred channels of "All Channels".
          flow { emit(PagingData.from(when (query) { null -> channels; ChannelUiComponents.FAVORITES -> channels.filter { it.isFavorite }; else -> preferencesRepository.loadChannelsByKey("LIVE", query, 2000) })) }
        }
        .cachedIn(viewModelScope)

    init {
      // The last category comes back.
      viewModelScope.launch { LoadTitleContinuation(this@EpgViewModel)() }
    }

    init {
      viewModelScope.launch {
        // Turning previews off in settings stops any running preview.
        previewEnabled.collect { enabled -> if (!enabled) stopPlayback() }
      }
    }

    suspend fun getPlaylistChannels(channel: Channel): Pair<Program?, Program?> {
      // Times are in epoch seconds, matching the program start fields.
      val now = System.currentTimeMillis() / 1000
      val programs = getChannels(channel)
      val current = programs.firstOrNull { it.isAiringAt(now) }
      // This takes the first match in list order.
      val next = programs.firstOrNull { it.startEpochSec > now }
      return current to next
    }

    suspend fun getChannels(channel: Channel): List<Program> {
      // The EPG channel id falls back to the stream id when it is missing or blank.
      val channelKey = channel.epgChannelId?.takeUnless { it.isBlank() } ?: channel.id
      val now = System.currentTimeMillis() / 1000
      val cached =
        runCatching { streamRepository.getProgramsForChannel(channel.playlistId, channelKey, now) }
          .onFailure { if (it is CancellationException) throw it }
          .getOrDefault(emptyList())
      // An empty or failed cache lookup falls through to the network fetch.
      if (cached.isNotEmpty()) return cached

      val playlist = epgRepository.getPlaylist(channel.playlistId) ?: return emptyList()
      // Only Xtream playlists are queried for a short EPG; other types give an empty list.
      if (playlist.type != PlaylistSource.XTREAM) return emptyList()
      val base = playlist.url.trimEnd('/')
      // Credentials are form-encoded so '&' or '=' in them cannot split the query; null becomes an
      // empty value.
      val username = URLEncoder.encode(playlist.username.orEmpty(), "UTF-8")
      val password = URLEncoder.encode(playlist.password.orEmpty(), "UTF-8")
      val url =
        "$base/player_api.php?username=$username&password=$password" +
          "&action=get_short_epg&stream_id=${channel.id}&limit=12"
      return runCatching { streamRepository.fetchShortEpg(playlist.id, url, channelKey) }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault(emptyList())
    }

    fun setSelectedChannel(channel: Channel?) {
      if (channel == null) {
        stopPlayback()
        return
      }
      // The playlist id is part of the key, so the same channel id in two playlists counts as
      // different.
      val key = "${channel.playlistId}:${channel.id}"
      val current = loadState.value
      if (currentKey == key && (current is ReadyState || current is LoadingState)) return
      // Any earlier lookup is cancelled first, so its result cannot overwrite the state for a
      // newer channel.
      epgJob?.cancel()
      epgJob =
        viewModelScope.launch {
          // The key is set before the Ready state, so the collector that records loaded keys sees
          // the matching key.
          currentKey = key
          selectedChannel.value = channel
          loadState.value = LoadingState(channel)
          val (now, next) = getPlaylistChannels(channel)
          loadState.value = ReadyState(channel, now, next)
          if (previewEnabled.value) playbackStarter(this@EpgViewModel, key, channel)
        }
    }

    fun updateSearchQuery(query: String) {
      searchQuery.value = query
      viewModelScope.launch { settings.setLiveCategoryId(query) }
    }

    fun stopPlayback() {
      epgJob?.cancel()
      // The key is cleared so that selecting the same channel again reloads it.
      currentKey = null
      loadState.value = IdleState
      runCatching { player.player.stop() }
    }

    override fun onCleared() {
      // The view model owns this player and releases it here.
      player.release()
    }
  }
