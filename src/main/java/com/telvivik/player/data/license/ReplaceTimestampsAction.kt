package com.telvivik.player.data.license

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes the given start and expiry timestamps (seconds) into the preferences;
 * a null value leaves its key untouched.
 */
class ReplaceTimestampsAction(
    private val startedSec: Long?,
    private val expiresSec: Long?,
) {
    operator fun invoke(prefs: MutablePreferences) {
        // Each timestamp is checked on its own, so one value can be updated while the other stays
        // as stored.
        if (startedSec != null) prefs[LicenseKeys.graceStarted] = startedSec
        if (expiresSec != null) prefs[LicenseKeys.graceExpires] = expiresSec
    }
}
