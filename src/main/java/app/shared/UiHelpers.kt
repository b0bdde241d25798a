/*
 * Shared Compose helpers for the screens: icon and clip shortcuts, a flag setter, and loading
 * placeholders. skeletonBrush builds the fill from the global motion settings. Callers hand that
 * Brush to SkeletonScreen or skeletonList, which only lay out rounded boxes painted with it.
 * Because the brush is passed in, every placeholder given the same one shows the same shimmer
 * position.
 */
package app.shared

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.tv.theme.ColorPalette
import motion.MotionDefaults

/** Loading skeletons and small helpers the screens share. */
object UiHelpers {
    /**
     * Auto-mirrored, so the arrow flips direction in right-to-left layouts.
     */
    val keyboardArrowLeft: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowLeft

    fun keyboardArrowRightIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Stores [value] in a flag state (StateSetter 3: a keyboard action closing what it belongs to). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** The skeletons' fill: a shimmer sweeping across the surface tone, still when animations are reduced. */
    @Composable
    fun skeletonBrush(): Brush {
        // Collected as state, so toggling reduced animations recomposes the caller and switches
        // between the flat fill and the moving one.
        val motion by MotionDefaults.defaultConfig.collectAsState()
        val base = ColorPalette.surfaceRaised
        val shine = ColorPalette.surfaceHigh
        if (motion.reduceAnimations) return Brush.linearGradient(listOf(base, base))
        // Runs from 0 to 1600 px in 1200 ms at constant speed, then jumps back to 0 and repeats.
        val shift by rememberInfiniteTransition(label = "skeleton").animateFloat(
            0f, 1600f, infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart), label = "shimmer",
        )
        // The shine band is 400 px wide and ends at shift. At shift 0 it spans -400..0, off the
        // left edge, and at 1600 it spans 1200..1600. Outside the band, the default clamp tiling
        // keeps the base tone.
        return Brush.linearGradient(listOf(base, shine, base), Offset(shift - 400f, 0f), Offset(shift, 0f))
    }

    /**
     * A placeholder content row: a title bar over a row of poster cards. The remaining arguments
     * are the call shape the screens use and change nothing.
     */
    @Composable
    fun SkeletonScreen(brush: Brush, flags: Int, x: Float, y: Float, enabled: Boolean) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Box(Modifier.width(220.dp).height(22.dp).clip(RoundedCornerShape(6.dp)).background(brush))
            Row(horizontalArrangement = Arrangement.spacedBy(22.dp)) {
                // Six 184x268 dp cards with 22 dp gaps make a row 1214 dp wide.
                repeat(6) { Box(Modifier.size(184.dp, 268.dp).clip(RoundedCornerShape(16.dp)).background(brush)) }
            }
        }
    }

    /** Placeholder list rows filling [height]. */
    @Composable
    fun skeletonList(brush: Brush, modifier: Modifier, height: Dp) {
        Column(modifier.height(height), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each row takes 64 dp plus the 12 dp gap, so 76 dp per row. A height of 400 dp gives
            // 5.26, truncated to 5 rows, and any height under 76 dp, even 0, still gets one row.
            repeat((height / 76.dp).toInt().coerceAtLeast(1)) {
                Box(Modifier.fillMaxWidth().height(64.dp).clip(RoundedCornerShape(16.dp)).background(brush))
            }
        }
    }
}
