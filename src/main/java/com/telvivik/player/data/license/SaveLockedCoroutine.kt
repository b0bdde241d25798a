/*
 * Stores the access-locked flag in a preferences edit and overwrites any earlier value.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class SaveLockedCoroutine(
    private val locked: Boolean
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.accessLocked] = locked
    }
}
