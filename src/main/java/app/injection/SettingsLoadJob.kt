/*
 * Sends every settings value to QualitySettingsCollector, so this call suspends for as long as the
 * flow keeps emitting.
 */
package app.injection

import com.telvivik.player.TelviVikApp
import kotlinx.coroutines.CoroutineScope

class SettingsLoadJob(private val app: TelviVikApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        app.settingsStore.settingsFlow.collect(QualitySettingsCollector)
    }
}
