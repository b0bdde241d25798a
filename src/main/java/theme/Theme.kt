/*
 * Exposes the app's colours and fonts under extra names. Every member is a getter that reads
 * ColorPalette or AppFonts at the moment it is called, so no value is cached here. Palette and
 * Fonts offer the same values again, as upper-case and lower-case properties and as functions.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

// The app theme under the names some screens import: each stands for a member of
// app.tv.theme.ColorPalette or app.tv.theme.AppFonts, so the accent follows the same states.

val Accent: Color get() = ColorPalette.accent
/**
 * Accent and AccentColor read the same palette member.
 */
val AccentColor: Color get() = ColorPalette.accent
val AppBackground: Color get() = ColorPalette.background
val CardBackground: Color get() = ColorPalette.cardBackground
val CardBorder: Color get() = ColorPalette.cardBorder
val SurfaceVariant: Color get() = ColorPalette.surfaceVariant
val TextPrimary: Color get() = ColorPalette.textPrimary
val TextSecondary: Color get() = ColorPalette.textSecondary
val TextMuted: Color get() = ColorPalette.textMuted

/**
 * AppFontFamily maps to AppFonts.inter, not to body or heading.
 */
val AppFontFamily: FontFamily get() = AppFonts.inter
val BodyFontFamily: FontFamily get() = AppFonts.body
val HeadingFontFamily: FontFamily get() = AppFonts.heading

object Palette {
    val BACKGROUND get() = ColorPalette.background
    val SURFACE get() = ColorPalette.surface
    val OUTLINE get() = ColorPalette.outline
    val TEXT get() = ColorPalette.textPrimary
    val TEXT_SECONDARY get() = ColorPalette.textSecondary
    val TEXT_MUTED get() = ColorPalette.textMuted
    val accent: Color get() = ColorPalette.accent
    /**
     * The property accent and the function accent() return the same colour.
     */
    fun accent(): Color = ColorPalette.accent
    val onAccent: Color get() = ColorPalette.onAccent
    val outline get() = ColorPalette.outline
    val error get() = ColorPalette.error
    val textPrimary get() = ColorPalette.textPrimary
    val textSecondary get() = ColorPalette.textSecondary
    val textMuted get() = ColorPalette.textMuted
    /**
     * caption() returns the secondary text colour, the same as textSecondary.
     */
    fun caption(): Color = ColorPalette.textSecondary
    /**
     * chip() reads chipBackground, which no property here exposes.
     */
    fun chip(): Color = ColorPalette.chipBackground
}

object Fonts {
    /**
     * DISPLAY and display, and BODY and body, each read the same AppFonts member.
     */
    val DISPLAY get() = AppFonts.display
    val BODY get() = AppFonts.body
    val display get() = AppFonts.display
    val body get() = AppFonts.body
    fun label(): FontFamily = AppFonts.label
}
