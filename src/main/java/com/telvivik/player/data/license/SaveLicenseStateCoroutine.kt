package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences
import device.BlockReason
import device.DeviceState

class SaveLicenseStateCoroutine(
    private val state: DeviceState,
    private val nowSec: Long,
    private val onlineOk: Boolean
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.lastAccess] = state.blockReason.name
        prefs[LicenseKeys.lastHost] = state.host
        prefs[LicenseKeys.lastCheckAt] = nowSec
        prefs[LicenseKeys.blocked] = state.blockReason == BlockReason.DEVICE_BLOCKED
        // A null expiry keeps the previously stored value rather than clearing it.
        state.licenseExpires?.let { prefs[LicenseKeys.licenseExpires] = it.toLong() }
        // onlineOkAt advances only when onlineOk is true, so it keeps the last successful time.
        if (onlineOk) prefs[LicenseKeys.onlineOkAt] = nowSec
    }
}
