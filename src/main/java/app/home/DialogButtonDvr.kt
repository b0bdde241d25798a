/*
 * Draws a fixed-height rounded dialog button and runs onClick through the app's TV click modifier.
 * Its look follows only the passed focused and primary flags, not real input focus.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable

/**
 * A button of a key-driven dialog: [focused] is the dialog's own cursor, [primary] draws the
 * accent outline when it is not focused.
 */
@Composable
fun DialogButton(label: String, focused: Boolean, primary: Boolean, onClick: () -> Unit) {
    // Focused gives the accent fill and a 2 dp white border. Otherwise the border is 1 dp, in
    // accent when primary and the theme border colour when not, so an unfocused primary button
    // still stands out.
    Box(
        Modifier.height(52.dp).clip(RoundedCornerShape(12.dp))
            .background(if (focused) ColorPalette.accent else Color(0x0AFFFFFF))
            .border(if (focused) 2.dp else 1.dp, if (focused) ColorPalette.pureWhite else if (primary) ColorPalette.accent else ColorPalette.border, RoundedCornerShape(12.dp))
            .tvClickable(onClick).padding(horizontal = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label colour changes together with the fill, so the text keeps its contrast on the
        // accent background.
        Text(label, color = if (focused) Color(0xFF1A1206) else ColorPalette.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.body)
    }
}
