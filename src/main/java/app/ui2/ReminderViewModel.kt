package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.AccessGuard
import com.telvivik.player.data.account.AccountStatusRepository
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.DeviceState
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.SettingsState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * The licence screen's view model (DI #7, route `license`): this device's licence state
 * ([LicenseManager.current]), the app-wide access decision that tells the TelviVik account's state
 * ([app.access.AccessGuard]'s AppAccessManager), the device ID, and the refreshes the screen offers.
 */
class ReminderViewModel(
    private val context: Context,
    private val licenseManager: LicenseManager,
    private val accessGuard: AccessGuard,
    private val accountStatusRepository: AccountStatusRepository,
) : ViewModel() {

    private val _status = MutableStateFlow(licenseManager.current.value)
    val status: StateFlow<DeviceState> = _status.asStateFlow()

    private val _license = MutableStateFlow(accessGuard.appAccessManager.access.value)
    val license: StateFlow<SettingsState> = _license.asStateFlow()

    val deviceId: StateFlow<String> = MutableStateFlow(licenseManager.resolveDeviceId()).asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    /** Licensing is on only when a licence server URL is built in. */
    val isConfigured: Boolean get() = licenseManager.enforcementEnabled

    val device: String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    /** Follows the licence state and the access decision while the screen is shown. */
    suspend fun observe() {
        coroutineScope {
            launch { licenseManager.current.collect { _status.value = it } }
            accessGuard.appAccessManager.access.collect { _license.value = it }
        }
    }

    /** Asks the licence server again; an activated device gets access (the guard then leaves this screen). */
    fun refresh() = launchRefresh { }

    /** Checks the TelviVik playlists' accounts again (the cached statuses dropped), then the licence. */
    fun refreshTrial() = launchRefresh { accountStatusRepository.clearCache() }

    private fun launchRefresh(before: () -> Unit) {
        if (_refreshing.value) return
        _refreshing.value = true
        viewModelScope.launch {
            try {
                before()
                accessGuard.appAccessManager.refreshLicense()
            } finally {
                _refreshing.value = false
            }
        }
    }

    fun copyDeviceId() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Device ID", deviceId.value))
    }

    /** The access status line; [now] and the state's times are epoch seconds. */
    fun statusText(status: DeviceState, now: Long): String = when (status.reason) {
        BlockReason.TELVIVIK_FREE -> "Free — official host"
        BlockReason.TELVIVIK_GRACE -> "Free — grace period"
        BlockReason.LICENSE_ACTIVE -> "Licensed"
        BlockReason.LICENSE_REQUIRED -> "License required"
        BlockReason.LICENSE_EXPIRED -> "License expired"
        BlockReason.LICENSE_SERVER_ERROR -> "License server unavailable"
        BlockReason.EXTERNAL_TRIAL_ACTIVE -> status.trialExpiresAt
            ?.let { "Trial — " + daysLeft(it, now) + " day" + (if (daysLeft(it, now) == 1) "" else "s") + " left" }
            ?: "Trial"
        BlockReason.EXTERNAL_TRIAL_EXPIRED -> "Trial expired"
        BlockReason.DEVICE_BLOCKED -> "Device blocked"
    }

    // Rounded up, as the access decision counts its days left; a past end gives 0.
    private fun daysLeft(endSec: Long, now: Long): Int = ceil((endSec - now).coerceAtLeast(0L) / 86400.0).toInt()
}
