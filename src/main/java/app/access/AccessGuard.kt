package app.access

import app.repository.PlaylistRepository
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.LicenseManager

/**
 * The licence gate before playback (DI #45). A playlist may play when the refreshed licence state
 * allows all playlists, or when it is a TelviVik playlist while free access or grace is active.
 */
class AccessGuard(
    val licenseManager: LicenseManager,
    val appAccessManager: AppAccessManager,
    private val playlistRepository: PlaylistRepository,
) {
    suspend fun checkAccess(playlistId: Long): Boolean {
        val state = appAccessManager.refreshLicense()
        return state.allowed ||
            (playlistId in state.telviVikPlaylistIds && (state.freeAccess || state.graceActive))
    }
}
