/*
 * Hilt-injected view model behind the settings screens. It turns repository flows into StateFlows
 * on viewModelScope and holds writable UI state for dialogs, toasts, errors, progress, busy flags
 * and section figures. It also exposes a setter for each preference. Most setters go through
 * updateSettings, which launches the suspend write and returns at once, so screens see a change
 * only when settingsState re-emits from the store. Longer jobs are handed to SettingsActions by an
 * integer code, or to helper objects given this view model. One-off messages go out through
 * eventChannel, which ConfigCollector collects into UI state.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recording.RecordingStorage
import app.error.IptvErrorReporter

import app.model.AppSettings
import app.model.HomeScreenPrefs
import app.model.Quality
import com.telvivik.player.data.remote.xtream.ServiceFactory
import app.repository.ChannelRepository
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import com.telvivik.player.data.backup.BackupManager
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.network.ConnectivityChecker
import com.telvivik.player.data.network.DiagnosticResult
import com.telvivik.player.data.network.NetworkInfoProvider
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.SettingsRepository2
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The opt-in covers transformLatest, which builds the derived per-playlist flows below.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val settingsStore: SettingsRepository,
    val repository: PlaylistRepository,
    val sessionSource: ChannelRepository,
    val profileSource: NowPlayingSource,
    val playerSettings: SettingsRepository2,
    val backupManager: BackupManager,
    val displaySettings: UiStateRepository,
    val deviceInfo: ServiceFactory,
    val updateChecker: RecordingStorage,
    val networkClient: ConnectivityChecker,
    val serverMonitor: NetworkInfoProvider,
    val analytics: HomeRows,
    val catalogRepository: IptvErrorReporter,
    val licenseManager: AppAccessManager,
) : ViewModel() {

    var selectedPaletteId: Long? = null
    var hasPendingChanges: Boolean = false

    /**
     * Eagerly keeps this flow collecting from creation, so settingsState.value is current even
     * with no screen subscribed; checkPin relies on this. Until the store's first emission, the
     * value is a default AppSettings().
     */
    val settingsState = settingsStore.settingsFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())
    /**
     * WhileSubscribed(5_000) stops the upstream query 5 seconds after the last collector leaves,
     * so a short gap, such as a configuration change, does not restart it. With no collector,
     * value may be the empty default or out of date, which matters to code that reads value
     * directly.
     */
    val cacheState = repository.observePlaylistSummaries()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * Eagerly with a null start value: null means no playlist is selected yet, and
     * reloadSelectedPlaylist and refreshActiveProfile then skip their work.
     */
    val selectedProfileState = repository.observePlaylists()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * transformLatest cancels the previous computation whenever a new playlist list arrives, so
     * only the counts for the newest list are emitted. The work is done by PlaylistFlowLambda in
     * mode 0, which emits into this collector a map keyed by Long.
     */
    val pendingRefresh = cacheState.transformLatest<List<app.model.Playlist>, Map<Long, PlaylistCounts>> { playlists ->
        PlaylistFlowLambda(0, this as FlowCollector<Any?>, playlists, this@SettingsViewModel)()
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())
    /**
     * Same scheme in mode 1: each new selected playlist, or null, cancels the previous load and
     * emits that playlist's category list.
     */
    val sessionState = selectedProfileState.transformLatest<app.model.Playlist?, List<com.telvivik.player.data.local.entity.CategoryEntity>> { playlist ->
        PlaylistFlowLambda(1, this as FlowCollector<Any?>, playlist, this@SettingsViewModel)()
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val pendingActionState = MutableStateFlow<String?>(null)
    val dialogState = MutableStateFlow<SettingsDialog?>(null)
    /**
     * A read-only view of dialogState; null means no dialog is shown, and writes go through
     * dialogState.
     */
    val dialogFlow = dialogState.asStateFlow()
    val toastState = MutableStateFlow<String?>(null)
    val toastFlow = toastState.asStateFlow()
    // Null = no pending error.
    val errorState = MutableStateFlow<String?>(null)
    val errorFlow = errorState.asStateFlow()
    val progressState = MutableStateFlow<String?>(null)
    val progressFlow = progressState.asStateFlow()
    val noticeState = MutableStateFlow<String?>(null)
    val noticeFlow = noticeState.asStateFlow()

    /**
     * Both error flows come from the error reporter and are shown again under the names
     * playlistErrors and errorLog.
     */
    val accentColorFlow = catalogRepository.summary
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())
    val subtitleFlow = catalogRepository.entries
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * backupStatus() is called once, synchronously, while the view model is being built.
     */
    val bufferState = MutableStateFlow(backupManager.backupStatus())
    val bufferFlow = bufferState.asStateFlow()

    // One-off UI events.
    val eventChannel = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * Each emission is delivered only to collectors present at that moment. tryEmit can buffer up
     * to 4 events for a slow collector; beyond that it returns false and the message is lost, and
     * with no collector at all the event is dropped.
     */
    val eventFlowView = eventChannel.asSharedFlow()

    init {
        // The license refresh starts as soon as the view model is created and runs without
        // blocking construction.
        viewModelScope.launch { licenseManager.refreshLicense() }
    }

    /**
     * Filled only by appending in onDiagnosticsResult, so results keep their arrival order.
     */
    val _loadingPlaylists = MutableStateFlow<List<DiagnosticResult>>(emptyList())
    val loadingFlow = _loadingPlaylists.asStateFlow()

    val busyState = MutableStateFlow(false)
    val busyFlow = busyState.asStateFlow()

    val appMessageState = MutableStateFlow<String?>(null)
    val appMessageFlow = appMessageState.asStateFlow()

    fun submitCode(code: String, onResult: (Boolean) -> Unit) {
        // onResult runs inside the coroutine after refreshLicense returns, with hasActiveLicense
        // read at that moment; if refreshLicense throws, onResult is not called.
        viewModelScope.launch { licenseManager.refreshLicense(); onResult(licenseManager.hasActiveLicense()) }
    }

    fun reloadSelectedPlaylist() {
        // Reads one snapshot of the selection; when nothing is selected, no refresh is started.
        val playlist = selectedProfileState.value
        if (playlist != null) {
            viewModelScope.launch { repository.refreshPlaylist(playlist.id) }
        }
    }

    fun updateSettings(block: suspend () -> Unit) {
        // Each call starts its own coroutine on viewModelScope, which is cancelled when the view
        // model is cleared. Two quick calls are independent, so once either suspends, their writes
        // are not guaranteed to finish in call order.
        viewModelScope.launch { block() }
    }

    fun setQuality(quality: Quality) {
        updateSettings { settingsStore.setQuality(quality) }
    }

    fun setHomeScreenPrefs(prefs: HomeScreenPrefs) {
        updateSettings { settingsStore.setHomeScreenPrefs(prefs) }
    }

    /** True when the SHA-256 hex digest of [pin] matches the stored hash (case-insensitive). */
    fun checkPin(pin: String): Boolean {
        // A null hash means no PIN is set, and every input is rejected.
        val pinHash = settingsState.value.parentalPinHash
        if (pinHash != null) {
            // Hashes the UTF-8 bytes of the PIN; the result is always 32 bytes.
            val digest = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8))
            // "%02x" turns each byte, including negative Kotlin bytes, into two hex digits, such
            // as 10 to "0a" and -1 to "ff", giving 64 lowercase characters. ignoreCase also
            // accepts a hash stored in uppercase.
            if (pinHash.equals(digest.joinToString("") { "%02x".format(it) }, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    // The names the screens and the helper files read, joined to the members above.
    val settingsFlow get() = settingsState
    /**
     * Each of these getters returns the same object as its source member, not a copy, so
     * collecting playlists or cacheState is the same thing.
     */
    val playlists get() = cacheState
    val currentPlaylist get() = selectedProfileState
    val playlistCounts get() = pendingRefresh
    val playlistErrors get() = accentColorFlow
    val errorLog get() = subtitleFlow
    val backupInfo get() = bufferFlow
    val categories get() = sessionState
    /**
     * These names give out the writable busy flow, so a write through either name changes the one
     * shared state.
     */
    val isBusyState get() = busyState
    val isBusyFlow get() = busyFlow
    val loadingState get() = _loadingPlaylists
    val messageFlow get() = eventFlowView
    /** The Network section's state, which CacheClearJob fills from [resultLoader] (null until read, or when reading fails). */
    @JvmField val restartResult = MutableStateFlow<com.telvivik.player.data.network.NetworkStatus?>(null)
    val networkStatus get() = restartResult
    /**
     * Calls getNetworkInfo each time it is invoked; nothing is cached here.
     */
    @JvmField val resultLoader: () -> com.telvivik.player.data.network.NetworkStatus = { serverMonitor.getNetworkInfo() }
    val errorReporter get() = catalogRepository
    val playlistSettings get() = settingsStore
    /**
     * An AtomicReference, not a flow, so setting it notifies no collector.
     */
    val accountErrorState = java.util.concurrent.atomic.AtomicReference<app.error.IptvUserError?>(null)
    val accountInfo = MutableStateFlow<app.model.AccountInfo?>(null)
    val epgStats = MutableStateFlow<com.telvivik.player.data.settings.EpgStats?>(null)
    val storage = MutableStateFlow<StorageInfo?>(null)
    val favoriteCount = MutableStateFlow(0)

    /** Reloads the figures the sections show for the active playlist: guide stats, storage, favourites. */
    suspend fun refreshActiveProfile() {
        val playlist = selectedProfileState.value
        // Null when no playlist is selected or when reading the stats throws.
        epgStats.value = playlist?.let { runCatching { playerSettings.getEpgStats(it.id) }.getOrNull() }
        // epgStats is set on the line above, so the program count here comes from the fresh stats,
        // or 0 when they are null. If any single size call throws, the whole StorageInfo becomes
        // null, not a partial one.
        storage.value = runCatching {
            StorageInfo(
                playerSettings.getCacheSize(), playerSettings.getDatabaseSize(), epgStats.value?.programs ?: 0,
                playerSettings.countMetadata(), updateChecker.totalSize, updateChecker.availableBytes,
            )
        }.getOrNull()
        // Any failure shows 0 favourites.
        favoriteCount.value = runCatching { playerSettings.countFavoriteChannels() }.getOrDefault(0)
    }

    /** Runs [task] in viewModelScope and posts [message] once it has finished. */
    fun submitInput(message: String, task: suspend () -> Unit) {
        viewModelScope.launch {
            runActionWithMessage(task, message)
        }
    }

    fun runInScope(block: suspend () -> Unit) = updateSettings(block)

    fun setPin(pin: String) = updateSettings { SavePinLambda(this, pin)() }
    fun toggleCategoryLock(category: com.telvivik.player.data.local.entity.CategoryEntity) =
        updateSettings { CategoryLockUpdate(this, category.playlistId, category, !category.isLocked).invokeSuspend() }
    fun setParentalEnabled(value: Boolean) = updateSettings { settingsStore.setParentalEnabled(value) }
    fun setHideLocked(value: Boolean) = updateSettings { settingsStore.setHideLockedContent(value) }
    fun setLockSettings(value: Boolean) = updateSettings { settingsStore.setLockSettings(value) }
    fun setThemePreset(value: String) = updateSettings { settingsStore.setThemePreset(value) }
    fun setCustomAccent(value: Long) = updateSettings { settingsStore.setCustomAccent(value) }
    fun setHomeWallpaper(value: String?) = updateSettings { settingsStore.setHomeWallpaper(value ?: "") }
    fun setResumeLastScreen(value: Boolean) = updateSettings { settingsStore.setResumeLastScreen(value) }
    fun setSmoothScrolling(value: Boolean) = updateSettings { settingsStore.setSmoothScrolling(value) }
    fun setFocusAnimStrength(value: String) = updateSettings { settingsStore.setFocusAnimStrength(value) }
    fun setHeroCrossfade(value: Boolean) = updateSettings { settingsStore.setHeroCrossfade(value) }
    fun setReduceAnimations(value: Boolean) = updateSettings { settingsStore.setReduceAnimations(value) }
    fun setHardwareDecoding(value: Boolean) = updateSettings { settingsStore.setHardwareDecoding(value) }
    fun setBufferProfile(value: Quality) = setQuality(value)
    fun setAutoReconnect(value: Boolean) = updateSettings { settingsStore.setAutoReconnect(value) }
    fun setAspectRatio(value: app.model.ScaleMode) = updateSettings { settingsStore.setAspectRatio(value) }
    fun setPreferredAudioLang(value: String?) = updateSettings { settingsStore.setPreferredAudioLang(value) }
    fun setPreferredSubtitleLang(value: String?) = updateSettings { settingsStore.setPreferredSubtitleLang(value) }
    /**
     * Both steps run in one coroutine in order, so the refresh worker is rescheduled only after
     * the store write returns, and with the same hour value.
     */
    fun setEpgRefreshHours(value: Int) = updateSettings {
        settingsStore.setEpgRefreshHours(value)
        com.telvivik.player.data.epg.EpgRefreshWorker.scheduleRefresh(appContext, value)
    }
    /**
     * Two separate writes: an observer of the settings flow may see the new start padding before
     * the new end padding.
     */
    fun setRecPadding(start: Int, end: Int) = updateSettings {
        settingsStore.setRecPadStartMin(start)
        settingsStore.setRecPadEndMin(end)
    }
    fun setWatchedThresholdPct(value: Int) = updateSettings { settingsStore.setWatchedThresholdPct(value) }
    fun setShowContinueWatching(value: Boolean) = updateSettings { settingsStore.setShowContinueWatching(value) }
    fun setShowLogos(value: Boolean) = updateSettings { settingsStore.setShowChannelLogos(value) }
    fun setLowRamMode(value: Boolean) = updateSettings { settingsStore.setLowRamMode(value) }
    fun setEnrichment(value: Boolean) = updateSettings { settingsStore.setMetadataEnrichment(value) }
    fun setHomeScreen(prefs: HomeScreenPrefs) = setHomeScreenPrefs(prefs)
    fun setDnsProvider(value: app.model.DnsProvider) = updateSettings { settingsStore.setDnsProvider(value) }
    fun setCustomDohUrl(value: String) = updateSettings { settingsStore.setCustomDohUrl(value) }
    fun setProxy(value: app.model.ProxyConfig) = updateSettings { settingsStore.setProxy(value) }
    fun applyDisplayChoice(value: app.model.ProxyConfig) = setProxy(value)
    fun setExcludeMediaFromProxy(value: Boolean) = updateSettings { settingsStore.setExcludeMediaFromProxy(value) }
    fun setAutoRetry(value: Boolean) = updateSettings { settingsStore.setAutoRetry(value) }
    fun setRetryCount(value: Int) = updateSettings { settingsStore.setRetryCount(value) }
    fun setRetryDelay(value: Int) = updateSettings { settingsStore.setRetryDelay(value) }
    fun setReconnectOnDrop(value: Boolean) = updateSettings { settingsStore.setReconnectOnDrop(value) }
    fun setLowRamNetwork(value: Boolean) = updateSettings { settingsStore.setLowRamNetwork(value) }
    fun setDisableMetadataPrefetch(value: Boolean) = updateSettings { settingsStore.setDisableMetadataPrefetch(value) }

    fun setPlaylistEnabled(id: Long, enabled: Boolean) = updateSettings { SetPlaylistEnabledLambda(enabled, this, id)() }
    fun refreshPlaylist(id: Long) = updateSettings { refreshPlaylist(this, id) }
    /**
     * Copies only the active playlists from the current snapshot into a new list, so later
     * emissions do not change the list being processed. With no collector on cacheState, that
     * snapshot may be empty.
     */
    fun refreshActivePlaylists() = updateSettings { ItemPrefetcher(ArrayList(cacheState.value.filter { it.isActive }), this).run() }
    fun deletePlaylist(id: Long) = updateSettings { deletePlaylistAction(id) }
    /**
     * The integer picks which job SettingsActions runs, and the action is started at once. The
     * codes are not grouped by meaning, so a new action must use a code that SettingsActions
     * handles.
     */
    fun refreshEpg() = SettingsActions(this, 23)()
    fun createBackup() = SettingsActions(this, 17)()
    fun restoreBackup() = SettingsActions(this, 13)()
    fun loadAccountInfo() = updateSettings { selectedProfileState.value?.let { loadAccountInfoAction(it) } }

    /** Starts the connection test; a second start while one runs does nothing. */
    fun runConnectionTest() = SettingsActions(this, 3)()

    fun clearHomeScreenRecommendations() = updateSettings { clearRecommendationsAction() }
    fun updateHomeScreenNow() = updateSettings {
        // Success and failure each post one message. tryEmit does not suspend, so the message is
        // lost if no one collects it or if the buffer is full.
        runCatching { analytics.refreshContent() }
            .onSuccess { eventChannel.tryEmit("Home screen updated") }
            .onFailure { eventChannel.tryEmit("Couldn't update home screen") }
    }

    fun clearWatchHistory() = SettingsActions(this, 22)()
    fun clearEpg() = SettingsActions(this, 11)()
    fun clearFailedRecordings() = SettingsActions(this, 14)()
    fun clearFavorites() = SettingsActions(this, 6)()
    fun clearImageCache() = SettingsActions(this, 12)()
    fun clearLiveTvMemory() = SettingsActions(this, 10)()
    fun clearMetadataCache() = SettingsActions(this, 9)()
    fun clearMovieHistory() = SettingsActions(this, 5)()
    fun clearSeriesHistory() = SettingsActions(this, 15)()
    fun freeMemory() = SettingsActions(this, 18)()

    /** Clears the error history on the reporter's own scope; the message is posted without waiting. */
    fun clearErrorLog() = SettingsActions(this, 21)()

    /** Reads the device's network state (online, transport, VPN) for the Network section. */
    fun refreshNetworkStatus() {
        // Launches CacheClearJob, which fills restartResult from resultLoader. Each call starts a
        // new job, so overlapping calls can each write the result.
        viewModelScope.launch(block = CacheClearJob(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    fun onDiagnosticsResult(result: DiagnosticResult) {
        // Appends by building a new list. StateFlow emits only when the new value differs from the
        // old one, and a list with one more element always does.
        _loadingPlaylists.value = _loadingPlaylists.value + result
    }
}
