/*
 * Removes both grace-period timestamps from a preferences edit and leaves every other license key
 * untouched.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class ClearLicenseStateCoroutine {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs.remove(LicenseKeys.graceStarted)
        prefs.remove(LicenseKeys.graceExpires)
    }
}
