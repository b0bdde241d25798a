/*
 * Turns each emitted settings value into a new motion configuration, then passes the same value on
 * to the color scheme updater.
 */
package app.injection

import app.model.AppSettings
import app.navigation.ColorSchemeUpdater
import motion.MotionConfig
import motion.MotionDefaults
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

object QualitySettingsCollector : FlowCollector<AppSettings> {

    override suspend fun emit(value: AppSettings) {
        // With reduceAnimations on, smooth scrolling and hero crossfade are both false whatever
        // their own flags. Focus strength ignores case: "low" gives 1.03, "Normal" gives 1.06, and
        // any other string, even empty, gives 1.10.
        MotionDefaults.defaultConfig.value = MotionConfig(
            value.smoothScrolling && !value.reduceAnimations,
            value.reduceAnimations,
            when (value.focusAnimStrength.uppercase(Locale.ROOT)) {
                "LOW" -> 1.03f
                "NORMAL" -> 1.06f
                else -> 1.10f
            },
            value.heroCrossfade && !value.reduceAnimations
        )
        // The accent follows the same settings.
        ColorSchemeUpdater.emit(value)
    }
}
