/*
 * Stores the trial start time and its expiry in a preferences edit, replacing any earlier trial
 * window.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class SaveValidationTimesCoroutine(
    private val nowSec: Long,
    private val expires: Long
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.trialStarted] = nowSec
        prefs[LicenseKeys.trialExpires] = expires
    }
}
