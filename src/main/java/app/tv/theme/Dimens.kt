package app.tv.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design tokens for spacing, corner radius, and TV-specific dimensions:
 *   - Generous padding (TV "overscan" safe area)
 *   - Scale-up on focus
 *
 * Every value is fixed here, so any two instances compare equal and hash alike. focusScale is a
 * plain multiplier (1.04 means 4% larger), not a dimension.
 */
data class Dimens(
    val overscan: Dp = 56.dp,
    val screenPadH: Dp = 56.dp,
    val screenPadV: Dp = 44.dp,
    val sectionGap: Dp = 28.dp,
    val cardGap: Dp = 22.dp,
    val rowGap: Dp = 12.dp,
    val focusScale: Float = 1.04f,
    val focusBorder: Dp = 2.5.dp,
    val focusGlowRadius: Dp = 3.dp,
    val rPill: Dp = 999.dp,
    val rXl: Dp = 28.dp,
    val rLg: Dp = 22.dp,
    val rMd: Dp = 16.dp,
    val rRow: Dp = 16.dp,
    val rSm: Dp = 12.dp,
    val rBadge: Dp = 7.dp,
    val iconCircle: Dp = 56.dp,
    val railWidth: Dp = 120.dp,
) {
    /** The focus border, as screens name it. */
    val focusBorderWidth: Dp get() = focusBorder

    /** The focus glow radius, read as the raised card's elevation. */
    val focusElevation: Dp get() = focusGlowRadius
}

/** The local that carries [Dimens]; CoreHolder.core under the name screens read. */
val LocalDimens: ProvidableCompositionLocal<Dimens> get() = CoreHolder.core
