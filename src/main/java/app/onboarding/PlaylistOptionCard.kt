/*
 * Draws a fixed-size, clickable card for one playlist source on the "Add your playlist" screen.
 * Its own focus state switches the fill, border and icon tint. A card created with requestFocus
 * asks for focus once on entering composition, so the remote starts on that card.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable

/**
 * One source on the "Add your playlist" screen. The card given [requestFocus] takes the first
 * focus through [focusRequester].
 */
@Composable
fun PlaylistOptionCard(
    icon: ImageVector,
    title: String,
    description: String,
    requestFocus: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onClick: () -> Unit,
) {
    // Focus is tracked per card, so only the focused card draws the accent.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(24.dp)
    // When focused, the card gets the accent surface, a 2 dp accent border and accent icon tint.
    // When unfocused, it gets the plain surface and a 1 dp neutral border. Clipping comes before
    // the background so the fill follows the rounded shape.
    Column(
        Modifier.width(300.dp).height(260.dp).focusRequester(focusRequester).onFocusChanged { focused = it.isFocused }
            .clip(shape).background(if (focused) ColorPalette.accentSurface else ColorPalette.surface)
            .border(if (focused) 2.dp else 1.dp, if (focused) ColorPalette.accent else ColorPalette.border, shape)
            .tvClickable(onClick = onClick).padding(28.dp),
    ) {
        Icon(icon, null, Modifier.size(44.dp), tint = if (focused) ColorPalette.accent else ColorPalette.textMuted)
        Spacer(Modifier.height(22.dp))
        Text(title, color = ColorPalette.textLight, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
        Spacer(Modifier.height(10.dp))
        Text(description, color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.body, lineHeight = 23.sp)
    }
    // The effect is keyed on Unit, so focus is requested once per time the card enters
    // composition, not on recomposition. runCatching keeps a requester that is not yet attached
    // from crashing the screen.
    if (requestFocus) LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
