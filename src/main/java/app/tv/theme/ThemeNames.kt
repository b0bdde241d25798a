package app.tv.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// The palette and type under the names some screens import from this package: each stands for a
// ColorPalette or AppFonts member, so the accent follows the same states.

val textLight: Color get() = ColorPalette.textLight
val textMuted: Color get() = ColorPalette.textMuted
val pureWhite: Color get() = ColorPalette.pureWhite
val primaryDark: Color get() = ColorPalette.primaryDark
val borderColor: Color get() = ColorPalette.borderColor
val panelBackground: Color get() = ColorPalette.panel
/** The focused fill: the accent's surface tone. */
val focusColor: Color get() = ColorPalette.accentSurface
val errorState: Color get() = ColorPalette.error
val successColor: Color get() = ColorPalette.success

val BodyFontFamily: FontFamily get() = AppFonts.body
val HeadlineFontFamily: FontFamily get() = AppFonts.heading

/** ColorPalette under the name some widgets use, in both the cases they spell it. */
object AppColors {
    val accent: Color get() = ColorPalette.accent
    val onAccent: Color get() = ColorPalette.onAccent
    val surface: Color get() = ColorPalette.surface
    val border: Color get() = ColorPalette.border
    val focusedBorder: Color get() = ColorPalette.accent
    val textPrimary: Color get() = ColorPalette.textPrimary
    val textSecondary: Color get() = ColorPalette.textSecondary
    val textHint: Color get() = ColorPalette.textMuted

    @get:JvmName("accentColor") val Accent: Color get() = ColorPalette.accent
    @get:JvmName("onAccentColor") val OnAccent: Color get() = ColorPalette.onAccent
    val Background: Color get() = ColorPalette.background
    val BackgroundDeep: Color get() = ColorPalette.backgroundDeep
    val TextMuted: Color get() = ColorPalette.textMuted
    @get:JvmName("textPrimaryColor") val TextPrimary: Color get() = ColorPalette.textPrimary
    @get:JvmName("textSecondaryColor") val TextSecondary: Color get() = ColorPalette.textSecondary
}
