/*
 * Shows a login error as a modal card over a full-screen backdrop, with one button per action the
 * error offers. Close always leads to onDismiss, and every other action goes to onRetry with that
 * action, so the caller decides what a retry does.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import app.error.ErrorAction
import app.error.IptvUserError
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton

/** The login error over the form: its title, message and one button per offered action; Close dismisses. */
@Composable
fun InfoCaption(error: IptvUserError, onRetry: (ErrorAction) -> Unit, onDismiss: () -> Unit) {
    // The box fills the whole screen and centres the card. Because the caller draws it after the
    // form, it covers the form and takes its clicks while shown.
    Box(Modifier.fillMaxSize().background(Color(0xB3000000)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(640.dp).clip(RoundedCornerShape(24.dp)).background(ColorPalette.surface).padding(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(error.title, color = ColorPalette.textLight, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
            Text(error.message, Modifier.padding(top = 12.dp, bottom = 28.dp), color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.body)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The order of the buttons follows error.actions. CLOSE is split off here so it
                // dismisses the caption instead of being treated as a retry.
                error.actions.forEach { action ->
                    ChoiceButton(action.message, onClick = { if (action == ErrorAction.CLOSE) onDismiss() else onRetry(action) })
                }
                // This adds a Close button only when the error lists none, so the caption can
                // always be dismissed. For example, actions [TRY_AGAIN] give the buttons Try again
                // and then Close.
                if (ErrorAction.CLOSE !in error.actions) ChoiceButton(ErrorAction.CLOSE.message, onClick = onDismiss)
            }
        }
    }
}
