/*
 * Backs the live player screen by exposing the playing channel, the channel list, playlists,
 * recordings and guide state as StateFlows built from injected repositories, and by driving one
 * player created per view model. Choosing a channel in the navigator flows through
 * selectedChannel, which loads its stream, saves a playlist:channel recall key and sets the
 * selected playlist id. That id, together with the playlist rows, decides which channels
 * loadChannelsForCategory returns. Guide programs come from the cache or, for Xtream playlists,
 * from a short-EPG URL, while refreshWithRetry reloads the whole guide and counts each attempt.
 */
package app.guide.ui

import android.content.Context
import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ChannelRepository
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import app.repository.RecordingRepository
import app.home2.HomeController
import app.model.Channel
import app.model.PlaylistSource
import app.model.Program
import app.model.Recording
import app.model.RecordingStatus
import app.player.PlayerFactory
import app.player.PlaylistState
import app.player.ReminderStore
import app.recording.PlayerContext
import app.access.AccessGuard
import com.telvivik.player.data.account.AccountStatusRepository
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(
    playerFactory: PlayerFactory,
    val channelNavigator: PlaylistState,
    val cacheRepository: NowPlayingSource,
    val historyState: ReminderStore,
    recordingRepository: RecordingRepository,
    val playerContext: PlayerContext,
    val remoteRepository: ChannelRepository,
    val dataRepository: PlaylistRepository,
    val playerSettings: UiStateRepository,
    val playbackController: HomeController,
    val accountManager: AccountStatusRepository,
    val appConfig: AccessGuard,
    settingsRepository: SettingsRepository,
    val context: Context
) : ViewModel() {

    /**
     * Carries the settings' recording padding as (start minutes, end minutes). Subscribers see (0,
     * 0) until settings emit, and the upstream stops five seconds after the last subscriber
     * leaves.
     */
    val visibleChannels: StateFlow<Pair<Int, Int>> = settingsRepository.getSettingsFlow()
        .map { Pair(it.recPadStartMin, it.recPadEndMin) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Pair(0, 0)
        )

    // Player for the guide/app player.
    val playbackStore = playerFactory.create()
    /**
     * Collected in init to mirror isPlaying into the navigator.
     */
    val playbackState = playbackStore.state

    var currentPlaylist: Channel? = null

    // Group last chosen for the channel list.
    var selectedGroup: String? = null

    /**
     * Started eagerly so it stays current with no UI subscriber, since the init collector depends
     * on it. It is seeded with the navigator's current item.
     */
    val selectedChannel: StateFlow<Channel?> = channelNavigator.stateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, channelNavigator.currentItem())

    val categoriesFlow: StateFlow<List<Channel>> = channelNavigator.itemsFlow

    val searchQueryFlow: StateFlow<Int> = channelNavigator.indexFlow

    /**
     * Holds the playlist rows. loadChannelsForCategory returns nothing while this list is empty,
     * and the list is empty until the first emission.
     */
    val favoritesFlow = dataRepository.observePlaylistCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val recentFlow = dataRepository.observePlaylistDetails()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Holds a playlist id, not a channel id. It is set from the selected channel's playlistId or
     * by ChipSelection, and null means all playlists.
     */
    private val selectedChannelId = MutableStateFlow<Long?>(null)
    val selectedChannelIdFlow: StateFlow<Long?> = selectedChannelId.asStateFlow()

    /** The live player's playlist chips choose the playlist whose channels and categories show (null: all). */
    inner class ChipSelection { fun select(id: Long?) { selectedChannelId.value = id } }
    val chipSelection = ChipSelection()

    // Reloads the channel list whenever the playlists or the selected id change.
    val currentEpgFlow = combine(favoritesFlow, selectedChannelId) { playlists, playlistId -> playlists to playlistId }
        .mapLatest { loadChannelsForCategory(selectedGroup) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val currentSourceFlow = historyState.reminderState

    // Recordings for the Recordings feature.
    val profilesFlow = recordingRepository.observeRecordings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Starts as an empty set until the repository emits.
     */
    val epgSourceFlow = (remoteRepository as ChannelRepositoryImpl).allChannelsFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    // Track loading state for UI feedback
    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Counts finished guide refreshes
    private val _retryCount = MutableStateFlow(0L)
    /**
     * Advances after every refresh attempt, whether it succeeded or failed, so the UI can react to
     * each one.
     */
    val retryCountFlow: StateFlow<Long> = _retryCount.asStateFlow()

    init {
        viewModelScope.launch {
            favoritesFlow.collectLatest {
                if (selectedChannelId.value != null) {
                    loadChannelsForCategory(null)
                }
            }
        }

        // Restore the selected category from the saved settings.
        viewModelScope.launch {
            // first() suspends until the saved category emits once. A null value leaves the list
            // unloaded here.
            selectedGroup = playerSettings.liveCategoryId.first()

            if (selectedGroup != null) {
                loadChannelsForCategory(selectedGroup)
            }
        }
    }

    init {
        // The selected channel plays, is remembered as the last one watched, and names the
        // playlist whose channels are loaded.
        viewModelScope.launch {
            // A StateFlow skips equal consecutive values, so reselecting the same channel does not
            // reload the stream. A null channel clears the playlist id, which widens loading to
            // all playlists.
            selectedChannel.collect { channel ->
                selectedChannelId.value = channel?.playlistId
                if (channel != null) {
                    playbackStore.loadUrl(channel.streamUrl)
                    // The key has the form playlistId:channelId, for example "7:1234".
                    playerSettings.setRecallPrevUid("${channel.playlistId}:${channel.id}")
                }
            }
        }
        // Opened without a chosen channel, the player starts on the last one watched.
        viewModelScope.launch { if (channelNavigator.currentItem() == null) refreshStreams() }
        // While this player plays, the browser's preview stays stopped.
        viewModelScope.launch { playbackState.collect { channelNavigator.isPlaying.value = it.isPlaying } }
    }

    /** Reopens the last channel watched (D3). */
    suspend fun refreshStreams() = RefreshStreamsContinuation(this)()

    /**
     * Wraps around the list. With 5 items and index 4, (4 + 1).mod(5) = 0, so playback moves to
     * the first item.
     */
    fun selectNext() {
        val all = channelNavigator.itemsState.value
        if (all.isEmpty()) return
        val cur  = channelNavigator.indexState.value
        channelNavigator.indexState.value = (cur + 1).mod(all.size)
        channelNavigator.replaceIfChanged(cur, all)
    }

    /**
     * Kotlin's mod stays non-negative for a positive divisor. From index 0 with 5 items,
     * (-1).mod(5) = 4, the last item, where % would give -1.
     */
    fun selectPrevious() {
        val all = channelNavigator.itemsState.value
        if (all.isEmpty()) return
        val cur  = channelNavigator.indexState.value
        channelNavigator.indexState.value = (cur - 1).mod(all.size)
        channelNavigator.replaceIfChanged(cur, all)
    }

    /**
     * Live channels for the given group: null = full list, "__favorites__" = the favorites
     * pseudo-group, anything else = that category. Empty while no playlist rows exist or on failure.
     */
    suspend fun loadChannelsForCategory(groupName: String?): List<Channel> {
        // Nothing loads until at least one playlist row exists, even when a group is given.
        if (favoritesFlow.value.isEmpty()) return emptyList()
        val playlistId = selectedChannelId.value
        // Every branch asks for LIVE channels capped at 2000. A selected playlist id narrows the
        // full list and the favorites group to that playlist, while a named category is loaded
        // without it. Any thrown error yields an empty list.
        return try {
            when {
                groupName == null && playlistId != null ->
                    (remoteRepository as ChannelRepositoryImpl).loadChannelsById(playlistId, "LIVE", 2000)
                groupName == null ->
                    (remoteRepository as ChannelRepositoryImpl).loadChannelsByNameAndIndex("LIVE", 2000)
                groupName == "__favorites__" && playlistId != null ->
                    (remoteRepository as ChannelRepositoryImpl).channelsFlowByName("LIVE", 2000, playlistId).first()
                groupName == "__favorites__" ->
                    (remoteRepository as ChannelRepositoryImpl).channelsFlowByGroup(2000, "LIVE").first()
                else ->
                    (remoteRepository as ChannelRepositoryImpl).loadChannelsByKey("LIVE", groupName, 2000)
            }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    suspend fun refreshWithRetry() {
        // Returns before touching the loading flag or the counter when no playlist is found.
        val (playlistId, url) = buildXmltvUrl() ?: return
        _isLoading.value = true

        try {
            cacheRepository.refreshEpg(playlistId, url)
        } catch (t: Throwable) {
            // Ignored; the counter below still advances.
        }
        // The counter runs only after the attempt finishes, and the loading flag is cleared after
        // it.
        _retryCount.value += 1
        _isLoading.value = false
    }

    suspend fun buildXmltvUrl(): Pair<Long, String>? {
        val current = selectedChannel.value
        // Uses the selected channel's playlist when its id is positive and the row exists.
        // Otherwise it falls back to the first value observePlaylists emits.
        val playlist = current?.playlistId?.takeIf { it > 0L }
            ?.let { dataRepository.getPlaylist(it) }
            ?: dataRepository.observePlaylists().first()
        return playlist?.let {
            // Xtream playlists get a guide URL built from the server, username and password. Other
            // types use their stored EPG URL.
            val url = when (it.type) {
                PlaylistSource.XTREAM ->
                    EpgUrlBuilder(it.url, it.username ?: "", it.password ?: "").primaryUrl()
                else -> it.epgUrl ?: ""
            }
            it.id to url
        }
    }

    /**
     * Gives the same form as the key findMatchingEntry compares. For example, channel "1234" with
     * a program starting at 3600 gives "1234|3600", and the program's own channelId is used when
     * the channel is null.
     */
    fun buildCacheKey(channel: Channel?, program: Program): String =
        "${channel?.id ?: program.channelId}|${program.startEpochSec}"

    fun findMatchingEntry(
        channel: Channel?,
        program: Program,
        entries: List<Recording>
    ): Recording? {
        // With no channel there is no match, unlike buildCacheKey, which falls back to the
        // program.
        val channelId = channel?.id ?: return null
        val key = "$channelId|${program.startEpochSec}"
        // Only scheduled or active recordings count. The channel is compared against the part of
        // channelUid after its first ':', which is the whole uid when it has no ':'. A program key
        // match wins, and a title match applies only to recordings without a program id.
        return entries.firstOrNull { e ->
            (e.status == RecordingStatus.SCHEDULED || e.isRecordingActive()) &&
                e.channelUid.substringAfter(':') == channelId &&
                (e.epgProgramId == key || (e.epgProgramId == null && e.title == program.title))
        }
    }

    /**
     * Programs for a channel: cached rows first, else the Xtream short_epg endpoint.
     */
    suspend fun fetchEpgAndCache(channel: Channel?): List<Program> {
        if (channel == null) return emptyList()
        // A null or blank guide id falls back to the channel id.
        val epgChannelId = channel.epgChannelId?.takeIf { !it.isBlank() } ?: channel.id
        // Current time in epoch seconds.
        val now = System.currentTimeMillis() / 1000

        // Check cache first
        val cached = runCatching {
            // A failed cache read counts as an empty cache, so the short-EPG request is tried
            // next.
            cacheRepository.getProgramsForChannel(channel.playlistId, epgChannelId, now)
        }.getOrDefault(emptyList())

        if (cached.isNotEmpty()) {
            return cached
        }

        // When the cache is empty, a missing playlist row or a non-Xtream playlist gives no
        // programs.
        val shortEpgInfo = buildShortEpgUrl(channel) ?: return emptyList()
        val (shortEpgUrl, pid) = shortEpgInfo

        return runCatching {
            cacheRepository.fetchShortEpg(pid, shortEpgUrl, epgChannelId)
        }.getOrDefault(emptyList())
    }

    suspend fun buildShortEpgUrl(channel: Channel): Pair<String, Long>? {
        val playlist = dataRepository.getPlaylist(channel.playlistId) ?: return null
        // Requests up to 24 entries for this channel's stream id. The pair is (url, playlist id),
        // the reverse of buildXmltvUrl's (playlist id, url).
        return if (playlist.type == PlaylistSource.XTREAM) {
            EpgUrlBuilder(playlist.url, playlist.username ?: "", playlist.password ?: "")
                .buildUrl("get_short_epg&stream_id=${channel.id}&limit=24") to playlist.id
        } else {
            null
        }
    }

    fun getStorageStats(): Pair<Long, Long> {
        return try {
            // Uses the app-specific external files dir, and the internal files dir when that is
            // unavailable.
            val dir = context.getExternalFilesDir(null) ?: context.filesDir
            val stat = StatFs(dir.path)
            // Returns (available bytes, total bytes), and (0, 0) when the read fails.
            stat.availableBytes to stat.totalBytes
        } catch (_: Throwable) {
            0L to 0L
        }
    }

    public override fun onCleared() {
        // Releases the player built in the constructor. The flows and coroutines stop on their own
        // because viewModelScope is cancelled when the view model is cleared.
        playbackStore.release()
    }
}
