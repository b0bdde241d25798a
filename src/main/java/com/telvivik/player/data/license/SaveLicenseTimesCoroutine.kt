/*
 * Starts a grace window by storing its start and expiry times, the same keys that the clear
 * operation later removes.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class SaveLicenseTimesCoroutine(
    private val nowSec: Long,
    private val expires: Long
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.graceStarted] = nowSec
        prefs[LicenseKeys.graceExpires] = expires
    }
}
