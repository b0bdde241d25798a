/*
 * Shows a confirmation on top of the current screen. A dimmed full-screen layer centres a
 * fixed-width rounded card with a bold title, a muted message and a row of buttons. The confirm
 * button runs onConfirm. A second button appears only when dismissText is non-null, and it runs
 * onDismiss. Because onDismiss defaults to onDismissRequest, Back and the second button do the
 * same thing unless a caller passes its own onDismiss.
 */
package app.ui.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton

/**
 * A confirmation over the screen: title, message, the confirm button and, when dismissText is
 * given, a second button. Back calls onDismissRequest.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    dismissText: String? = null,
    onDismiss: () -> Unit = onDismissRequest,
) {
    // Back is caught while the dialog is composed, so it closes the dialog instead of leaving the
    // screen underneath; it calls onDismissRequest, not onDismiss.
    BackHandler(onBack = onDismissRequest)
    // The layer covers the whole screen in black at alpha 0x99 (153 of 255, about 60%) and centres
    // the card.
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        // The card is 680dp wide; the same 26dp rounded shape is used for its fill and its 1dp
        // outline, so the corners line up.
        Column(
            Modifier
                .width(680.dp)
                .background(ColorPalette.surface, RoundedCornerShape(26.dp))
                .border(1.dp, ColorPalette.border, RoundedCornerShape(26.dp))
                .padding(34.dp),
        ) {
            Text(title, color = ColorPalette.textLight, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
            Spacer(Modifier.height(14.dp))
            Text(message, color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.regular)
            Spacer(Modifier.height(24.dp))
            // The buttons sit 16dp apart; with no dismissText the row holds only the confirm
            // button.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                ChoiceButton(confirmText, onConfirm)
                if (dismissText != null) ChoiceButton(dismissText, onDismiss)
            }
        }
    }
}
