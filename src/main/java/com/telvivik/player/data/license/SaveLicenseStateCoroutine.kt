/*
 * Records a check outcome into a preferences edit, and blocked is true only for DEVICE_BLOCKED.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class SaveLicenseStateCoroutine(
    private val state: DeviceState,
    private val nowSec: Long,
    private val onlineOk: Boolean
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.lastAccess] = state.reason.name
        prefs[LicenseKeys.lastHost] = state.host
        prefs[LicenseKeys.lastCheckAt] = nowSec
        prefs[LicenseKeys.blocked] = state.reason == BlockReason.DEVICE_BLOCKED
        // A null expiry leaves any previously stored value in place.
        state.licenseExpiresAt?.let { prefs[LicenseKeys.licenseExpires] = it }
        // When onlineOk is false, the previous onlineOkAt value stays.
        if (onlineOk) prefs[LicenseKeys.onlineOkAt] = nowSec
    }
}
