package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Loading placeholders: a moving light band over grey bars, as the settings sections show while their
// figures load.

/** A brush whose light band sweeps from left to right, over and over. */
@Composable
fun rememberShimmerBrush(): Brush {
    val x = rememberInfiniteTransition(label = "shimmer")
        .animateFloat(0f, 1000f, infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart), label = "shimmerX")
    val base = Color(0x14FFFFFF)
    return Brush.linearGradient(
        listOf(base, Color(0x29FFFFFF), base),
        start = Offset(x.value - 300f, 0f),
        end = Offset(x.value, 0f),
    )
}

/** One placeholder bar of the given size painted with [brush]. */
@Composable
fun ShimmerBar(width: Dp, height: Dp, brush: Brush) {
    Box(Modifier.size(width, height).background(brush, RoundedCornerShape(6.dp)))
}
