package app.tv.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import motion.MotionDefaults

// The shared TV widgets the screens build on: D-pad clickables, focus highlight and zoom, and the
// screen, dialog and button frames, all drawn in the app palette.

/**
 * Focusable and clickable from the remote's centre/enter key; [indication] false clicks without the
 * press ripple.
 */
fun Modifier.tvClickable(onClick: () -> Unit, indication: Boolean = true, enabled: Boolean = true): Modifier = composed {
    clickable(enabled = enabled, interactionSource = null, indication = if (indication) ripple() else null, onClick = onClick)
}

/** [tvClickable] that zooms in while focused, by the motion settings' focus scale. */
fun Modifier.withFocusScale(onClick: () -> Unit, indication: Boolean): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    val motion by MotionDefaults.defaultConfig.collectAsState()
    val scale by animateFloatAsState(
        if (focused) motion.focusScale else 1f,
        tween(if (motion.reduceAnimations) 0 else 180),
        label = "focusScale",
    )
    graphicsLayer { scaleX = scale; scaleY = scale }
        .onFocusChanged { focused = it.isFocused }
        .tvClickable(onClick, indication)
}

/**
 * Fill and border that follow [focused]: [focusedColor] over [color], and a 2dp border in
 * [focusedBorder] (the accent when null) over a 1dp [borderColor] one.
 */
fun Modifier.focusHighlight(
    focused: Boolean,
    shape: Shape,
    color: Color,
    focusedColor: Color,
    focusedBorder: Color?,
    borderColor: Color,
): Modifier = composed {
    clip(shape)
        .background(if (focused) focusedColor else color)
        .border(if (focused) 2.dp else 1.dp, if (focused) focusedBorder ?: ColorPalette.accent else borderColor, shape)
}

/** The frame of a text field: [focusedColor] border while focused, else [color]. */
fun Modifier.tvFieldFrame(focused: Boolean, shape: Shape, color: Color, focusedColor: Color): Modifier =
    clip(shape).border(if (focused) 2.dp else 1.dp, if (focused) focusedColor else color, shape)

/** The full-screen backdrop of a screen. */
@Composable
fun AppBackground(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(ColorPalette.background), content = content)
}

/** A screen inside the TV overscan padding, on the app backdrop. */
@Composable
fun ScreenContainer(modifier: Modifier?, content: @Composable BoxScope.() -> Unit) {
    Box(
        (modifier ?: Modifier).fillMaxSize().background(ColorPalette.background).padding(horizontal = 56.dp, vertical = 44.dp),
        content = content,
    )
}

/** The raised card a dialog is drawn on. */
@Composable
fun DialogCard(modifier: Modifier?, content: @Composable BoxScope.() -> Unit) {
    val shape = RoundedCornerShape(22.dp)
    Box(
        (modifier ?: Modifier).clip(shape).background(ColorPalette.dialogBackground)
            .border(1.dp, ColorPalette.dialogBorder, shape).padding(28.dp),
        content = content,
    )
}

/** A spinner in the accent; [progress] above zero shows that fraction instead. */
@Composable
fun LoadingIndicator(progress: Float) {
    if (progress > 0f) {
        CircularProgressIndicator(progress = { progress }, color = ColorPalette.accent)
    } else {
        CircularProgressIndicator(color = ColorPalette.accent)
    }
}

/** A round icon button of [size]. */
@Composable
fun TvIconButton(icon: ImageVector, contentDescription: String?, onClick: () -> Unit, modifier: Modifier = Modifier, size: Dp = 56.dp) {
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier.size(size).onFocusChanged { focused = it.isFocused }.clip(CircleShape)
            .background(if (focused) ColorPalette.accent else ColorPalette.surfaceHigh)
            .tvClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription, Modifier.size(size / 2), tint = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary)
    }
}

/** A pill button with an optional leading icon; filled with the accent while focused. */
@Composable
fun ChoiceButton(icon: ImageVector?, label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(999.dp)
    Row(
        modifier.height(52.dp).onFocusChanged { focused = it.isFocused }.clip(shape)
            .background(if (focused) ColorPalette.accent else ColorPalette.surfaceHigh)
            .tvClickable(onClick = onClick, enabled = enabled).padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val content = when {
            !enabled -> ColorPalette.textMuted
            focused -> ColorPalette.onAccent
            else -> ColorPalette.textPrimary
        }
        if (icon != null) Icon(icon, null, Modifier.size(22.dp), tint = content)
        Text(label, color = content, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.body)
    }
}

/** [ChoiceButton] without an icon. */
@Composable
fun ChoiceButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    ChoiceButton(null, label, onClick, modifier, enabled)
