package app.navigation

import app.model.AppSettings
import app.tv.theme.ColorPalette
import app.tv.theme.ThemePresets
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that rebuilds every accent-derived palette entry each time settings are emitted. It
 * holds no state, so one shared instance serves all callers.
 */
object ColorSchemeUpdater : FlowCollector<AppSettings> {
    override suspend fun emit(value: AppSettings) {
        // The base accent depends on both the theme preset and the custom ARGB value.
        val accent = Color(ThemePresets.presetColor(value.themePreset, value.customAccentArgb).toULong())
        ColorPalette.primaryState.value = accent
        ColorPalette.primaryLightState.value = lerp(accent, Color.White, 0.18f)
        ColorPalette.primaryDarkState.value = lerp(accent, Color.Black, 0.22f)
        // The relative luminance picks a readable foreground: a light accent gets the darkened
        // accent, a dark one the light text colour.
        ColorPalette.onPrimaryState.value =
            if (accent.luminance() > 0.35f) lerp(accent, Color.Black, 0.88f) else Color(0xFFF4F5F7)
        ColorPalette.primaryGlowState.value = accent.copy(alpha = 0.16f)
        ColorPalette.primaryTintState.value = accent.copy(alpha = 0.14f)
        ColorPalette.primaryStrongState.value = accent.copy(alpha = 0.55f)
        ColorPalette.primaryHalfState.value = accent.copy(alpha = 0.45f)
        // The 16% accent composited source-over onto the background.
        ColorPalette.accentSurfaceState.value = accent.copy(alpha = 0.16f).compositeOver(ColorPalette.background)
    }
}
