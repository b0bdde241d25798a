/*
 * Holds the pieces of the phone-login screen: detail rows, a status line, the no-network panel and
 * a focusable pill button. The status line maps every LoginStatus to a text and colour, taking the
 * state's own error text for the failure states. The no-network panel places a highlighted
 * RefreshButton that takes the first focus through the shared FocusRequester it is given.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pairing.LoginStatus
import app.pairing.QrLoginUi
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable

/** One label and value line of the phone-login details. */
@Composable
fun InfoRow(label: String, value: String) {
    // The fixed 200 dp label width lines up the values of stacked rows in one column.
    Row(Modifier.padding(vertical = 6.dp)) {
        Text(label, Modifier.width(200.dp), color = ColorPalette.textDim, fontSize = 17.sp, fontFamily = AppFonts.body)
        Text(value, color = ColorPalette.textLight, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.body)
    }
}

/** What the phone login is doing now, with a coloured dot. */
@Composable
fun LoginStatusLine(state: QrLoginUi) {
    // The when covers every status with no else branch, so adding a LoginStatus value stops
    // compilation until it gets a line here. VIEWING and PHONE_VIEWING share a message, as do
    // RECEIVING and VALIDATING.
    val (text, color) = when (state.state) {
        LoginStatus.READY -> "Waiting for your phone\u2026" to ColorPalette.textMuted
        LoginStatus.VIEWING, LoginStatus.PHONE_VIEWING -> "Phone connected \u2014 fill in your details" to ColorPalette.accent
        LoginStatus.AWAITING -> "Could not save the playlist. Send the details again." to ColorPalette.error
        LoginStatus.RECEIVING, LoginStatus.VALIDATING -> "Checking your login\u2026" to ColorPalette.accent
        LoginStatus.SUCCESS -> "Playlist added" to ColorPalette.success
        // FAILED and EXPIRED show the state's own error text when one is set, and fall back to a
        // fixed sentence otherwise.
        LoginStatus.FAILED -> (state.error ?: "Login failed") to ColorPalette.error
        LoginStatus.EXPIRED -> (state.error ?: "This QR code expired.") to ColorPalette.error
        LoginStatus.NO_NETWORK -> "No network connection" to ColorPalette.error
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(12.dp))
        Text(text, color = ColorPalette.textLight, fontSize = 18.sp, fontFamily = AppFonts.body)
    }
}

/** Shown instead of the QR code when this TV has no local network address; [anchor] takes the first focus. */
@Composable
fun NoNetworkMessage(onRetry: () -> Unit, anchor: FocusRequester) {
    Column(Modifier.fillMaxWidth().padding(top = 60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Filled.WifiOff, null, Modifier.size(64.dp), tint = ColorPalette.textMuted)
        Spacer(Modifier.height(20.dp))
        Text("Connect this TV to Wi-Fi or Ethernet", color = ColorPalette.textLight, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
        Spacer(Modifier.height(10.dp))
        Text("Your phone reaches the TV over the local network.", color = ColorPalette.textMuted, fontSize = 17.sp, fontFamily = AppFonts.body)
        Spacer(Modifier.height(28.dp))
        // The button is drawn highlighted even without focus, and it gets the anchor, so a remote
        // press lands on it at once.
        RefreshButton(null, "Try again", true, anchor, onRetry)
    }
}

/** A pill button; [highlighted] fills it with the accent, and [anchor] asks for focus when it appears. */
@Composable
fun RefreshButton(icon: ImageVector?, label: String, highlighted: Boolean, anchor: FocusRequester, onClick: () -> Unit) {
    // Local focus state drives the fill, border and text colours below.
    var focused by remember { mutableStateOf(false) }
    // A 999 dp corner radius is far more than half of the 52 dp height, so both ends become full
    // semicircles.
    val shape = RoundedCornerShape(999.dp)
    // The modifiers are ordered so that the focus requester and focus listener cover the whole
    // pill. The background and border are clipped to the pill shape. The padding is applied last,
    // so it sits inside the clickable area.
    Row(
        Modifier.height(52.dp).focusRequester(anchor).onFocusChanged { focused = it.isFocused }.clip(shape)
            .background(if (focused || highlighted) ColorPalette.accent else Color(0x14FFFFFF))
            .border(1.dp, if (focused) ColorPalette.accentLight else ColorPalette.border, shape)
            .tvClickable(onClick = onClick).padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text colour switches with the fill, so the label stays readable on the accent and on
        // the faint fill.
        val content = if (focused || highlighted) ColorPalette.onAccent else ColorPalette.textLight
        if (icon != null) Icon(icon, null, Modifier.size(22.dp), tint = content)
        Text(label, color = content, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.body)
    }
    // This runs once when the button enters composition and again if the anchor changes.
    // runCatching swallows the exception requestFocus throws when the requester is not yet
    // attached.
    LaunchedEffect(anchor) { runCatching { anchor.requestFocus() } }
}
