package com.telvivik.player.data.license

/** The app-wide access decision for external playlists (times in epoch seconds). */
data class SettingsState(
    val reason: BlockReason,
    val freeAccess: Boolean = false,
    val graceActive: Boolean = false,
    val allowed: Boolean = false,
    val telviVikPlaylistIds: Set<Long> = emptySet(),
    val gracePlaylistIds: Set<Long> = emptySet(),
    val expiresAtSec: Long? = null,
    val daysLeft: Int? = null,
    val telviVikPlaylistRemoved: Boolean = false,
    val message: String? = null,
) {
    /** A member plan: an active licence or the TelviVik playlists' free access (the guide sources meant for members). */
    val isPremium: Boolean get() = reason == BlockReason.LICENSE_ACTIVE || freeAccess

    companion object {
        const val MSG_SECURITY =
            "This device environment is not supported for external playlist licensing. " +
            "Please use a standard device or contact support."

        /** Access while enforcement is off (no licensing server configured). */
        val OPEN = SettingsState(reason = BlockReason.LICENSE_ACTIVE, allowed = true)

        /** A granting decision withdrawn because the device looks compromised. */
        fun securityRestricted(state: SettingsState): SettingsState = state.copy(
            reason = BlockReason.LICENSE_REQUIRED,
            freeAccess = false,
            graceActive = false,
            allowed = false,
            message = MSG_SECURITY,
        )
    }
}
