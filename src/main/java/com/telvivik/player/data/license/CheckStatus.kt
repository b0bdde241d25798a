package com.telvivik.player.data.license

/** The `status` values of a per-host licence check reply. */
enum class CheckStatus {
    TELVIVIK_FREE,
    TELVIVIK_GRACE,
    LICENSE_ACTIVE,
    EXTERNAL_TRIAL_ACTIVE,
    EXTERNAL_TRIAL_EXPIRED,
    LICENSE_EXPIRED,
    DEVICE_BLOCKED,
    TRIAL_GRACE,
    SERVER_ERROR,
}
