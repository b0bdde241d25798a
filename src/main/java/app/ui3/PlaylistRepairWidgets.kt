/*
 * Small pieces for the Playlist Repair form. Button passes its enabled flag on to ChoiceButton, so
 * a form can grey out its main action until it is ready. EmptyRepairState stacks a heading over a
 * muted line of text for the case where every DVR schedule already has its channel.
 */
package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton

/** A form's main action. */
@Composable
fun Button(text: String, enabled: Boolean, onClick: () -> Unit) = ChoiceButton(text, onClick, enabled = enabled)

/** Playlist Repair with no schedule left to relink. */
@Composable
fun EmptyRepairState() {
    Column {
        Text("Nothing to repair", color = ColorPalette.textLight, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.heading)
        // An 8dp gap separates the heading from the explanation.
        Spacer(Modifier.height(8.dp))
        Text("Every DVR schedule has its channel.", color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.regular)
    }
}
