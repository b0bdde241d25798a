package com.telvivik.player.data.license

/** Why access is granted or refused; the one licence outcome both managers and the store share. */
enum class BlockReason {
    TELVIVIK_FREE,
    TELVIVIK_GRACE,
    LICENSE_ACTIVE,
    LICENSE_REQUIRED,
    LICENSE_EXPIRED,
    LICENSE_SERVER_ERROR,
    EXTERNAL_TRIAL_ACTIVE,
    EXTERNAL_TRIAL_EXPIRED,
    DEVICE_BLOCKED;

    fun grantsAccess(): Boolean =
        this == TELVIVIK_FREE || this == TELVIVIK_GRACE || this == LICENSE_ACTIVE || this == EXTERNAL_TRIAL_ACTIVE
}
