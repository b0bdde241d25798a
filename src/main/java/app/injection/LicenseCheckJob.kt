/*
 * Refreshes the license and syncs playlist overrides once, then repeats both every five minutes.
 */
package app.injection

import com.telvivik.player.TelviVikApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LicenseCheckJob(private val app: TelviVikApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each call has its own runCatching, so a failed license refresh does not skip the
        // override sync.
        runCatching { app.accessGuard.refreshLicense() }
        runCatching { app.playlistOverrideManager.syncPlaylistOverrides() }
        // Re-check access and overrides every five minutes while a licensing endpoint is set.
        while ("http://203.0.113.10/licensing/".isNotBlank()) {
            // The loop condition is a non-blank constant and never turns false, so cancellation
            // during this delay is what ends the job.
            delay(300_000)
            runCatching { app.accessGuard.refreshLicense() }
            runCatching { app.playlistOverrideManager.syncPlaylistOverrides() }
        }
    }
}
