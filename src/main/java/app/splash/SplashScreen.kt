package app.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.AppLogo
import app.tv.theme.ColorPalette

/**
 * The splash screen (`splash`): a pulsing logo over a glow and a sweeping progress bar; once
 * [SplashViewModel.ready] is known, [onFinished] gets it (whether a playlist is saved). Stands for
 * the hand-driven `AbstractDecoder.SplashScreen`.
 */
@Composable
fun SplashScreen(onFinished: (Boolean) -> Unit, viewModel: SplashViewModel = hiltViewModel()) {
    val ready = viewModel.ready.collectAsState()
    // Created once. The pulse starts at 0, so the logo first appears at scale 0.9.
    val pulse = remember { Animatable(0.0f, 0.01f) }
    LaunchedEffect(pulse) {
        pulse.animateTo(1.0f, infiniteRepeatable(tween(1000), RepeatMode.Reverse))
    }
    val transition = rememberInfiniteTransition("splashPulse")
    val glow = transition.animateFloat(
        0.35f, 0.75f, infiniteRepeatable(tween(1100, 0, FastOutSlowInEasing), RepeatMode.Reverse), "glow",
    )
    val sweep = transition.animateFloat(
        0.0f, 1.0f, infiniteRepeatable(tween(1200, 0, LinearEasing), RepeatMode.Restart), "sweep",
    )
    val modifier = Modifier
    val background = ColorPalette.background
    val screenModifier = modifier.fillMaxSize().background(background, RectangleShape).background(
        Brush.radialGradient(listOf(Color(0xFF181320), background, ColorPalette.surface), radius = 1400.0f),
    )
    // Outer box filling the screen
    Box(screenModifier, contentAlignment = Alignment.Center) {
        Box(
            modifier.size(420.dp).alpha(glow.value)
                .background(Brush.radialGradient(listOf(ColorPalette.accent().copy(alpha = 0.16f), Color.Transparent))),
        )
        // Column holding the logo, the progress track and the label
        Column(modifier, Arrangement.spacedBy(26.dp), Alignment.CenterHorizontally) {
            // Logo scaled by the pulse value
            Box(modifier.scale(pulse.value * 0.1f + 0.9f), contentAlignment = Alignment.Center) {
                AppLogo(size = 40)
            }
            // Progress track with a sweeping bar
            val trackWidth = 220f
            val barWidth = 70f
            val roundShape = RoundedCornerShape(50)
            Box(
                modifier.width(trackWidth.dp).height(4.dp).clip(roundShape).background(Color(0x1AFFFFFF), RectangleShape),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Bar offset is sweep * (220 + 70) - 70: sweep 0 gives -70, so the bar sits fully
                // left of the track, and sweep 1 gives 220, just past its right edge.
                Box(
                    modifier.offset(x = (sweep.value * (trackWidth + barWidth) - barWidth).dp).width(barWidth.dp).height(4.dp)
                        .clip(roundShape)
                        .background(Brush.horizontalGradient(listOf(Color.Transparent, ColorPalette.accent(), Color.Transparent))),
                )
            }
            Text("Starting\u2026", modifier.alpha(0.85f), color = ColorPalette.textMuted, style = MaterialTheme.typography.bodyMedium)
        }
    }
    val isReady = ready.value
    // Keyed on the current ready value: once it is known, onFinished gets it.
    LaunchedEffect(isReady) {
        if (isReady != null) onFinished(isReady)
    }
}
