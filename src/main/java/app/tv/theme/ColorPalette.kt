/*
 * Holds the app's colours in one object. Fixed surfaces, text and status colours are plain values
 * set when the object initialises, in declaration order, so each plain alias reads a value
 * declared above it. The accent family lives in Compose MutableState, and every accent alias is a
 * getter that reads the state on each get. A composable that reads one during composition
 * therefore recomposes when the state is replaced. colorScheme builds a fresh Material 3 dark
 * scheme from the current values on each read.
 */
package app.tv.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Central colour palette for the TV app.
 *
 *   - Near-black neutral surfaces
 *   - Amber/gold accent with translucent tints for focus states
 *   - A dark colour scheme assembled from the palette and default tokens
 *
 * The accent colours are held in MutableState so ColorSchemeUpdater can replace them at runtime;
 * fixed colours stay plain values. The members after the palette are the names screens read.
 */
object ColorPalette {
    val background = Color(0xFF0A0B0F)
    val backgroundDeep = Color(0xFF070810)
    val surface = Color(0xFF12141A)
    val surfaceVariant = Color(0xFF0E1118)
    val divider = Color(0x0DFFFFFF)
    val borderSubtle = Color(0x1AFFFFFF)
    val outline = Color(0x1AFFFFFF)
    val outlineStrong = Color(0x2EFFFFFF)
    val surfaceRaised = Color(0xFF16181E)
    val surfaceHigh = Color(0xFF1F222A)
    val surfaceBright = Color(0xFF2B2F3A)
    val cardSurface = Color(0xFF1A1C23)
    val accentSurfaceDim = Color(0xFF1C1812)
    val textPrimary = Color(0xFFF4F5F7)
    val textSecondary = Color(0xFFAEB3BE)
    val textMuted = Color(0xFF71757F)
    val textBright = Color(0xFFE7E9ED)
    val white = Color(0xFFFFFFFF)
    val error = Color(0xFFFF4D4D)
    val success = Color(0xFF34D399)

    /**
     * Each accent colour sits in a MutableState so a theme change can replace it. Readers see the
     * new value on their next read, and composables that read it through any alias recompose.
     */
    @JvmField val accentSurfaceState: MutableState<Color> = mutableStateOf(Color(0xFF2A2012))
    @JvmField val primaryState: MutableState<Color> = mutableStateOf(Color(0xFFF5A524))
    @JvmField val primaryLightState: MutableState<Color> = mutableStateOf(Color(0xFFFBBF24))
    @JvmField val primaryDarkState: MutableState<Color> = mutableStateOf(Color(0xFFE0860A))
    @JvmField val onPrimaryState: MutableState<Color> = mutableStateOf(Color(0xFF1A1206))
    /** The accent at 16% alpha. */
    @JvmField val primaryGlowState: MutableState<Color> = mutableStateOf(Color(0x29F5A524))
    /** The accent at 14% alpha. */
    @JvmField val primaryTintState: MutableState<Color> = mutableStateOf(Color(0x24F5A524))
    /** The accent at 55% alpha. */
    @JvmField val primaryStrongState: MutableState<Color> = mutableStateOf(Color(0x8CF5A524))
    /** The accent at 45% alpha. */
    @JvmField val primaryHalfState: MutableState<Color> = mutableStateOf(Color(0x73F5A524))

    /** Built from the current state values on each read, so accent changes reach the scheme. */
    val colorScheme: ColorScheme
        /**
         * darkColorScheme fills every role not passed here with its own dark defaults. Because
         * each read builds a new scheme, a caller that keeps one scheme keeps the accent it had
         * when it was read.
         */
        @JvmStatic get() = darkColorScheme(
            primary = accent, onPrimary = onAccent, primaryContainer = accentTint,
            onPrimaryContainer = textPrimary, secondary = accentLight, onSecondary = onAccent,
            background = background, onBackground = textPrimary, surface = surface, onSurface = textPrimary,
            surfaceVariant = surfaceVariant, onSurfaceVariant = textSecondary, surfaceTint = accent,
            error = error, onError = white, outline = outline,
        )

    // The accent, as screens name it.
    val accent: Color get() = primaryState.value
    /**
     * Gives Java callers a static accent() method. Kotlin callers reach the same state value
     * through either the property or this function.
     */
    @JvmStatic @JvmName("accent") fun accent(): Color = primaryState.value
    val accentGold: Color get() = accent
    val focusRing: Color get() = accent
    @JvmStatic @JvmName("focusRing") fun focusRing(): Color = accent
    val focusState: Color get() = accent
    val keyFocused: Color get() = accent
    fun getHighlight(): Color = accent
    val accentLight: Color get() = primaryLightState.value
    val accentDark: Color get() = primaryDarkState.value
    val onAccent: Color get() = onPrimaryState.value
    val accentTint: Color get() = primaryGlowState.value
    val accentSoft: Color get() = accentTint
    val accentTintSubtle: Color get() = primaryTintState.value
    /**
     * accentGlow is the 55% tint, while accentTint is the 16% one, and glow follows accentGlow.
     */
    val accentGlow: Color get() = primaryStrongState.value
    val glow: Color get() = accentGlow
    val accentGlowSoft: Color get() = primaryHalfState.value
    val accentSurface: Color get() = accentSurfaceState.value
    val surfaceFocused: Color get() = accentSurface
    val chipFocusedBackground: Color get() = accentSurface
    val chipHighlight: Color get() = accentSurface
    val selected_fill: Color get() = accentSurface
    val tileSelected: Color get() = accentSurface
    fun getSecondary(): Color = accentLight

    // Text.
    val textLight = textPrimary
    val textColor = textPrimary
    val textState = textPrimary
    val titleText = textPrimary
    val primaryText = textPrimary
    val headline = textPrimary
    val bodyText = textPrimary
    val buttonText = textPrimary
    val on_background = textPrimary
    val secondaryText = textSecondary
    val descriptionText = textSecondary
    val noticeText = textSecondary
    val textLabel = textSecondary
    /**
     * Despite its name, glowColor is the secondary text colour, not an accent tint.
     */
    val glowColor = textSecondary
    @JvmStatic fun subtitleText(): Color = textSecondary
    val textDim = textMuted
    val textFaint = textMuted
    val text_muted = textMuted
    @JvmStatic fun mutedText(): Color = textMuted
    val pureWhite = white
    val pure_white = white
    val iconTint = white

    // Backgrounds and surfaces.
    val backgroundDark = background
    /**
     * Here primaryDark is the page background; the accent's darker shade is accentDark.
     */
    val primaryDark = background
    val secondaryDark = backgroundDeep
    val tertiaryDark = surface
    val backgroundEnd = backgroundDeep
    val backgroundEdge = backgroundDeep
    val gradientEnd = backgroundDeep
    val panel = surface
    val dialogBackground = surface
    val cardBackground = cardSurface
    @JvmStatic @JvmName("cardBackground") fun cardBackground(): Color = cardSurface
    val chipBackground = surfaceRaised
    @JvmStatic @JvmName("chipBackground") fun chipBackground(): Color = surfaceRaised
    val buttonBackground = surfaceHigh
    val iconBackground = surfaceHigh
    /**
     * Not tied to any state or palette entry, so accent changes leave the scrim as it is.
     */
    val scrim = Color(0xCC000000)

    // Borders.
    val border = outline
    /**
     * Without the rename, this function's JVM name would match getBorder, the getter of border
     * above, and the two would clash. Kotlin callers still call getBorder(), and Java callers call
     * borderColor().
     */
    @JvmName("borderColor") fun getBorder(): Color = outline
    val borderColor = outline
    val chipBorder = outline
    val cardBorder = outline
    val panelBorder = outline
    val dialogBorder = outline

    // Status.
    val danger = error
    val premiumRed = error
}
