/*
 * Runs the security manager's checks once, without suspending, and ignores any exception they
 * throw.
 */
package app.injection

import com.telvivik.player.TelviVikApp
import kotlinx.coroutines.CoroutineScope

class SecurityInitJob(private val app: TelviVikApp) {
    operator fun invoke(scope: CoroutineScope) {
        runCatching { app.securityManager.runChecks() }
    }
}
