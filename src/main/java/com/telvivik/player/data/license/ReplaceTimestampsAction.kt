package com.telvivik.player.data.license

import o1.b_2

/**
 * Writes the given start and expiry timestamps (seconds) into the preferences;
 * a null value leaves its key untouched.
 */
class ReplaceTimestampsAction(
    private val startedSec: Long?,
    private val expiresSec: Long?,
) {
    operator fun invoke(prefs: b_2) {
        // Each timestamp is checked on its own, so one value can be updated while the other stays
        // as stored.
        if (startedSec != null) prefs.e(LicenseKeys.GRACE_STARTED, startedSec)
        if (expiresSec != null) prefs.e(LicenseKeys.GRACE_EXPIRES, expiresSec)
    }
}
