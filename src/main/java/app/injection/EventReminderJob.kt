/*
 * Asks the app's epgStore to schedule everything once, discarding any exception it throws.
 */
package app.injection

import com.telvivik.player.TelviVikApp
import kotlinx.coroutines.CoroutineScope

class EventReminderJob(private val app: TelviVikApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching { app.epgStore.scheduleAll() }
    }
}
