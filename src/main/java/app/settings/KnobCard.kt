/*
 * Lays out a settings row as a header followed by an on/off switch pushed to the row's end. The
 * enabled flag picks the track color and the knob's target offset, and the knob animates to that
 * offset whenever the flag changes.
 */
package app.settings

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.tv.theme.ColorPalette

@Composable
fun RowScope.KnobCard(
    title: String,
    subtitle: String,
    danger: Boolean,
    enabled: Boolean,
) {
    val outlineColor = if (danger) ColorPalette.pureWhite else ColorPalette.glowColor
    sectionHeader(title, subtitle, outlineColor)
    // Takes all spare width so the switch sits at the row's end; weight is only available inside
    // RowScope.
    Spacer(Modifier.weight(1f))
    // The track is 60 dp wide and the knob 27 dp, so offset 30 leaves 3 dp on the right, matching
    // the 3 dp on the left when off.
    val baseOffset = if (enabled) 30.dp else 3.dp
    val knobOffset = animateDpAsState(baseOffset, label = "knob")
    Box(
        Modifier.size(60.dp, 33.dp)
            .clip(RoundedCornerShape(17.dp))
            .background(if (enabled) ColorPalette.accent else Color(0x24FFFFFF)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The knob slides between the two ends of the track.
        Box(
            Modifier.offset(x = knobOffset.value)
                .padding(vertical = 3.dp)
                .size(27.dp)
                .clip(CircleShape)
                .background(ColorPalette.pureWhite)
        )
    }
}
