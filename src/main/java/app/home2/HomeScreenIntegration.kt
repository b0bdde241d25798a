/*
 * Keeps the TV launcher's home-screen rows and Watch Next list in step with the app's data. On
 * leanback devices, start merges change signals from settings, continue-watching and
 * recent-progress ids, channels, defaults, playlist ids, recordings and the active playlist. It
 * debounces them by eight seconds and then republishes. Each publish runs refreshContent under a
 * mutex shared with clear, so a clear and a rebuild never overlap.
 */
package app.home2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.settings.SettingsRepository
import app.repository.ChannelRepository
import app.repository.RecordingRepository
import app.repository.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.MutableSharedFlow

class HomeScreenIntegration internal constructor(
    private val context: Context,
    private val preferences: SettingsRepository,
    private val publisher: HomeSectionsLoader,
    private val homeScreenStore: LauncherChannels,
    private val itemStore: WatchNextHelper,
    private val repository: ContentRepository,
    private val source: ChannelRepository,
    private val provider: PlaylistRepository,
    private val settingsProvider: RecordingRepository,
    private val defaultsProvider: DefaultsProvider,
    private val playlistRepository: PlaylistState,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A buffer of one lets tryEmit queue a trigger without suspending.
     */
    private val state = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val mutex = Mutex()
    /**
     * Set only after the leanback check passes, so on other devices start returns each time
     * without subscribing.
     */
    private var started = false

    fun start() {
        if (started) return
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return
        started = true
        // Each source is mapped to Unit, so only the fact of a change matters. Id lists are
        // compared, so progress updates on the same items do not republish. Signals less than 8000
        // ms apart collapse into one publish after the last one.
        merge(
            state,
            preferences.settingsFlow.map { it.homeScreen }.distinctUntilChanged().map { },
            repository.observeContinueWatching(20).map { channels -> channels.map { it.first.id } }.distinctUntilChanged().map { },
            repository.observeRecentProgress(20).map { channels -> channels.map { it.first.id } }.distinctUntilChanged().map { },
            (source as ChannelRepositoryImpl).allChannelsFlow().distinctUntilChanged().map { },
            defaultsProvider.flow.distinctUntilChanged().map { },
            provider.observePlaylistSummaries()
                .map { summaries -> summaries.map { it.id } }
                .distinctUntilChanged()
                .map { },
            settingsProvider.observeRecordings().distinctUntilChanged().map { },
            playlistRepository.observeActive().map { },
        )
            .debounce(8000)
            .onEach { publishHomeScreen() }
            .launchIn(scope)
        // Triggers the first publish once the debounce window has passed.
        state.tryEmit(Unit)
    }

    suspend fun clear() {
        mutex.withLock {
            homeScreenStore.deleteAll()
            itemStore.clearAll()
        }
    }

    suspend fun refreshContent() {
        mutex.withLock {
            val settings = preferences.settingsFlow.first()
            val homeScreen = settings.homeScreen
            // A disabled home screen removes every row and all Watch Next items.
            if (!homeScreen.enabled) {
                homeScreenStore.deleteAll()
                itemStore.clearAll()
                return@withLock
            }
            val content = publisher.buildHomeSections(settings)
            // Every section is visited, and one absent from the built map has its row deleted. For
            // example, a section turned off in settings loses its launcher row.
            HomeScreenPrefs.entries.forEach { prefs ->
                val movies = content.map[prefs]
                if (movies == null) {
                    homeScreenStore.deleteRow(prefs)
                } else {
                    homeScreenStore.syncRow(prefs, movies)
                }
            }
            val library =
                if (homeScreen.continueWatching) {
                    // add returns false for a repeated key, so only the first item per key
                    // survives. Keys A, B, A give A, B.
                    val seen = hashSetOf<String>()
                    content.items.filter { seen.add(it.key) }
                } else {
                    emptyList()
                }
            // When continue watching is off, syncing an empty list empties Watch Next.
            itemStore.syncWatchNext(library)
            // Summary of the published rows; the result is not used.
            content.map.entries.joinToString { "${it.key}=${it.value.size}" }
            content.items.size
        }
    }

    private suspend fun publishHomeScreen() {
        try {
            refreshContent()
        } catch (e: Throwable) {
            Log.w("HomeScreenIntegration", "home screen publish failed", e)
        }
    }

}
