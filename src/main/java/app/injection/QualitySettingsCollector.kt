package app.injection

import app.model.AppSettings
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

object QualitySettingsCollector : FlowCollector<AppSettings> {

    override suspend fun emit(value: AppSettings) {
        MotionDefaults.state.value = MotionConfig(
            smoothScrollingEnabled = value.smoothScrolling && !value.reduceMotion,
            reduceMotion = value.reduceMotion,
            focusScale = when (value.focusAnimStrength.uppercase(Locale.ROOT)) {
                "LOW" -> 1.03f
                "NORMAL" -> 1.06f
                else -> 1.10f
            },
            heroCrossfadeEnabled = value.heroCrossfade && !value.reduceMotion
        )
    }
}
