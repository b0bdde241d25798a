package com.telvivik.player.data.license

/** Licence state of this device for one provider host (times in epoch seconds). */
data class DeviceState(
    val reason: BlockReason,
    val host: String = "",
    val allowed: Boolean = false,
    val free: Boolean = false,
    val trialStartedAt: Long? = null,
    val trialExpiresAt: Long? = null,
    val graceExpiresAt: Long? = null,
    val licenseExpiresAt: Long? = null,
    val onlineOkAt: Long = 0L,
    val checkedAt: Long = 0L,
    val message: String? = null,
    val fromCache: Boolean = false,
) {
    companion object {
        /** Before the first check nothing is granted. */
        val INITIAL = DeviceState(reason = BlockReason.LICENSE_REQUIRED)
    }
}
