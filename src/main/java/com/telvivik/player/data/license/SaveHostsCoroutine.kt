/*
 * Writes the normalized host set as one newline-joined string into a preferences edit, plus the
 * save time in seconds.
 */
package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

class SaveHostsCoroutine(
    private val normalized: Set<String>,
    private val nowSec: Long
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[LicenseKeys.officialHosts] = normalized.joinToString("\n")
        prefs[LicenseKeys.officialHostsAt] = nowSec
    }
}
