package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.NetworkDeviceInfo
import app.error.IptvErrorReporter
import app.home2.HomeScreenIntegration
import app.model.AppSettings
import app.model.HomeScreenPrefs
import app.model.Quality
import app.network.http.ServiceFactory
import app.work.ChannelRepository
import app.work.NowPlayingSource
import app.work.PlaylistRepository
import com.telvivik.player.data.backup.BackupManager
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.network.ConnectivityChecker
import com.telvivik.player.data.network.NetworkInfoProvider
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.SettingsRepository2
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the settings screen state; every store write is launched in viewModelScope, so callers
 * never wait for it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val settingsStore: SettingsRepository,
    val repository: ChannelRepository,
    val sessionSource: NowPlayingSource,
    val profileSource: PlaylistRepository,
    val playerSettings: SettingsRepository2,
    val backupManager: BackupManager,
    val displaySettings: UiStateRepository,
    val deviceInfo: ServiceFactory,
    val updateChecker: NetworkDeviceInfo,
    val networkClient: ConnectivityChecker,
    val serverMonitor: NetworkInfoProvider,
    val analytics: HomeScreenIntegration,
    val catalogRepository: IptvErrorReporter,
    val licenseManager: AppAccessManager,
) : ViewModel() {

    var selectedPaletteId: Long? = null
    var hasPendingChanges: Boolean = false

    /**
     * Started eagerly with AppSettings() as the seed, so settingsState.value (read by checkPin)
     * has a value before any UI collects. Until the store emits, that value holds defaults.
     */
    val settingsState = settingsStore.observeSettings()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())
    /**
     * repository must be a PlaylistRepositoryImpl, or this cast throws when the view model is
     * built.
     */
    val cacheState = (repository as PlaylistRepositoryImpl).observePlaylists()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * Started eagerly so reloadSelectedPlaylist can read .value even when nothing is collecting.
     */
    val selectedProfileState = (repository as PlaylistRepositoryImpl).observeSelectedPlaylist()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * flatMapLatest drops the count subscription for the old playlist ids whenever the list
     * changes. WhileSubscribed(5_000) keeps the upstream alive for 5 s after the last collector
     * leaves.
     */
    val pendingRefresh = cacheState.flatMapLatest { playlists ->
        repository.observeChannelCounts(playlists.map { it.id })
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())
    /**
     * When no playlist is selected this emits an empty list, so channels from the previous
     * selection are not kept.
     */
    val sessionState = selectedProfileState.flatMapLatest { playlist ->
        playlist?.let { repository.getPendingRefreshChannels(it.id) } ?: flowOf(emptyList())
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val pendingActionState = MutableStateFlow<String?>(null)
    val dialogState = MutableStateFlow<SettingsDialog?>(null)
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

    val accentColorFlow = catalogRepository.summary
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())
    val subtitleFlow = catalogRepository.entries
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val bufferState = MutableStateFlow(backupManager.backupStatus())
    val bufferFlow = bufferState.asStateFlow()

    // One-off UI events.
    val eventChannel = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val eventFlowView = eventChannel.asSharedFlow()

    init {
        // Refreshes access state once per view model instance.
        viewModelScope.launch { licenseManager.refresh() }
    }

    val _loadingPlaylists = MutableStateFlow<List<Long>>(emptyList())
    val loadingFlow = _loadingPlaylists.asStateFlow()

    val busyState = MutableStateFlow(false)
    val busyFlow = busyState.asStateFlow()

    val appMessageState = MutableStateFlow<String?>(null)
    val appMessageFlow = appMessageState.asStateFlow()

    /**
     * onResult runs after activation finishes. It is never called if viewModelScope is cancelled
     * first.
     */
    fun submitCode(code: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(licenseManager.activate(code)) }
    }

    /**
     * Does nothing when no playlist is selected.
     */
    fun reloadSelectedPlaylist() {
        val playlist = selectedProfileState.value
        if (playlist != null) {
            viewModelScope.launch { repository.refreshPlaylist(playlist.id) }
        }
    }

    /**
     * Fire-and-forget. The caller gets no completion or failure signal.
     */
    fun updateSettings(block: suspend () -> Unit) {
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
        // With no stored hash, every pin is rejected.
        val pinHash = settingsState.value.pinHash
        if (pinHash != null) {
            // Encoded as UTF-8 so a given pin always hashes the same, whatever the platform
            // default charset.
            val digest = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, giving 64 characters. ignoreCase also
            // accepts a hash stored in upper case.
            if (pinHash.equals(digest.joinToString("") { "%02x".format(it) }, ignoreCase = true)) {
                return true
            }
        }
        return false
    }
}
