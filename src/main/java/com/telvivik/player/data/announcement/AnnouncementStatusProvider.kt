/*
 * Builds a targeting snapshot on each buildState call from the current access value, the device
 * identity and one read of the playlist details. The access reason is also folded into coarse
 * license and trial labels.
 */
package com.telvivik.player.data.announcement

import app.announcements.AnnouncementTargetState
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.DeviceIdentity
import app.repository.PlaylistRepository
import kotlinx.coroutines.flow.first

/**
 * Builds the per-user [AnnouncementTargetState] used for announcement targeting. The playlist
 * read is best-effort: a failure counts as no external playlist.
 */
internal class AnnouncementStatusProvider(
    private val deviceIdProvider: DeviceIdentity,
    private val appAccessManager: AppAccessManager,
    private val playlistRepository: PlaylistRepository,
) : AnnouncementStateProvider {
    override suspend fun buildState(): AnnouncementTargetState {
        // Read once, so the playlist check and every status field describe the same access state.
        val settings = appAccessManager.access.value

        val hasExternalPlaylist = runCatching {
            // Only the first emission counts, so later playlist changes show up only on the next
            // call.
            val details = playlistRepository.observePlaylistDetails().first()
            // Example: with active ids {1, 2}, playlists 1 and 3 give true, playlists 1 and 2 give
            // false, and no playlists give false.
            val activeIds = settings.telviVikPlaylistIds
            // A playlist whose id is not among the active ids counts as an external playlist.
            details.isNotEmpty() && details.any { it.id !in activeIds }
        }.getOrDefault(false)

        return AnnouncementTargetState(
            deviceId = deviceIdProvider.deviceId,
            deviceModel = deviceIdProvider.deviceModel,
            accessType = settings.reason.name,
            hasValidTelviVikAccount = settings.freeAccess,
            hasExternalPlaylist = hasExternalPlaylist,
            licenseStatus = when (settings.reason) {
                BlockReason.LICENSE_ACTIVE -> "ACTIVE"
                // A required license is reported the same as an expired one; trial reasons and any
                // other unlisted reason give NONE.
                BlockReason.LICENSE_EXPIRED, BlockReason.LICENSE_REQUIRED -> "EXPIRED"
                BlockReason.DEVICE_BLOCKED -> "BLOCKED"
                else -> "NONE"
            },
            trialStatus = when (settings.reason) {
                BlockReason.EXTERNAL_TRIAL_ACTIVE -> "ACTIVE"
                BlockReason.EXTERNAL_TRIAL_EXPIRED -> "EXPIRED"
                else -> "NONE"
            },
        )
    }
}
