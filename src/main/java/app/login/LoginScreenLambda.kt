package app.login

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusRequester as FocusAnchor
import app.home.DialogButton
import app.login2.InfoRow
import app.login2.LoginStatusLine
import app.login2.NoNetworkMessage
import app.player.PlaybackController
import app.login2.QrCodePanel
import app.login2.RefreshButton
import app.model.Recording
import app.pairing.LoginStatus
import app.pairing.QrLoginUi
import app.pairing.QrSetupViewModel
import app.player.PlaybackError
import app.tv.ui.tvClickable
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * Content lambdas for the recording action sheet, the playback error panel and the
 * phone login screen. The branch selects which body runs.
 */
class LoginScreenLambda(val `model`: Any?, val `items`: Any?,
    val `callback`: Any?, val `holder`: MutableState<*>, val `branch`: Int) {
  /**
   * Draws one of three screens picked by branch, reading model, items, callback and holder with
   * the types that screen expects. A plain cast to the wrong type throws ClassCastException during
   * composition, while the generic casts to List<RecordingAction> and () -> Unit do not check
   * their type arguments.
   */
  @Composable
  operator fun invoke(scope: Any?) {
    // Branch 0 draws the recording action sheet, branch 1 the playback error panel, and every
    // other value the phone login screen.
    when(branch) {
      0 -> {
        // A safe cast is used here, so when model is not a Recording this branch draws nothing
        // instead of throwing.
        val recording = model as? Recording
        if (recording != null) {
          // For this branch, items must be a List<RecordingAction>, holder a MutableIntState and callback a
          // Context.
          @Suppress("UNCHECKED_CAST")
          showActionSheet(recording,this.items as List<RecordingAction>,(this.holder as MutableIntState).intValue,this.callback as Context)
        }
      }
      1 -> {
        // Reading intValue below subscribes this composition to holder, so changing it redraws the
        // buttons: 0 highlights Retry and 1 highlights Back.
        val focusedButton = holder as MutableIntState
        val controller = items as PlaybackController
        @Suppress("UNCHECKED_CAST")
        val onBack = callback as () -> Unit
        // The panel has a fixed width of 620 dp and is centered in the full screen, both
        // horizontally and vertically.
        Box(Modifier.fillMaxSize(),contentAlignment = Alignment.Center) {
          Column(Modifier.width(620.dp)
              .clip(RoundedCornerShape(24.dp))
              .background(ColorPalette.panel)
              .border(1.dp,ColorPalette.border,RoundedCornerShape(24.dp))
              .padding(40.dp),horizontalAlignment = Alignment.CenterHorizontally) {
            val PlaybackError = model as PlaybackError
            val error = PlaybackError.userError
            // The generic title is used when userError is null or has no title.
            Text(error?.title ?: "Can't play this movie",color = ColorPalette.textLight,fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,fontFamily = AppFonts.heading)
            Spacer(Modifier.height(12.dp))
            // The message falls back to the error's own message when userError is null or has no
            // message, and it is cut to three lines.
            Text(error?.message ?: PlaybackError.message,color = ColorPalette.textMuted,fontSize = 16.sp,
                fontFamily = AppFonts.body,maxLines = 3)
            Spacer(Modifier.height(28.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
              // Retry calls play() on the same controller that items supplied, and Back runs the
              // callback without touching the controller.
              DialogButton("Retry",focusedButton.intValue == 0,true,{ controller.play() })
              DialogButton("Back",focusedButton.intValue == 1,false,onBack)
            }
            // The extra detail line and the spacer above it appear only when describe() returns a
            // non-null string.
            val describe = PlaybackError.describe()
            if (describe != null) {
              Spacer(Modifier.height(14.dp))
              Text(describe,color = ColorPalette.textDim,fontSize = 13.sp,fontFamily = AppFonts.body)
            }
          }
        }
      }
      else -> {
        val viewModel = model as QrSetupViewModel
        val focusAnchor = items as FocusAnchor
        @Suppress("UNCHECKED_CAST")
        val onBack = callback as () -> Unit
        // Reading holder.value during composition subscribes this screen to that state, so every
        // new QrLoginUi redraws it.
        val state = holder.value as QrLoginUi
        // The solid dark background is painted first and the vertical gradient over it. Past 1600
        // px the gradient keeps its last colour.
        Column(Modifier.fillMaxSize()
            .background(ColorPalette.secondaryDark)
            .background(Brush.verticalGradient(listOf(Color(0xFF151A24),ColorPalette.secondaryDark,ColorPalette.backgroundDark),endY = 1600f))
            .padding(horizontal = 56.dp,vertical = 44.dp)) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // The focus flag is remembered, so it survives recomposition. onFocusChanged sets it,
            // and it drives the background, the border and the icon tint of the back button.
            val backFocused = remember { mutableStateOf(false) }
            // Clicking back stops the server before running the callback that leaves the screen.
            Box(Modifier.size(56.dp)
                .clip(CircleShape)
                .onFocusChanged { backFocused.value = it.isFocused }
                .background(if (backFocused.value) ColorPalette.accentSurface else Color(0x0FFFFFFF))
                .border(1.dp,if (backFocused.value) ColorPalette.accent else ColorPalette.border,CircleShape)
                .tvClickable(onClick = {
                  viewModel.stopServer()
                  onBack()
                }),contentAlignment = Alignment.Center) {
              Icon(Icons.AutoMirrored.Filled.ArrowBack,"Back",Modifier.size(30.dp),
                  tint = if (backFocused.value) ColorPalette.accent else ColorPalette.textMuted)
            }
            Spacer(Modifier.width(20.dp))
            Text("Login from Phone",color = ColorPalette.textLight,fontSize = 32.sp,fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.heading)
            // The weighted spacer takes all spare width, which pushes the phone icon to the far
            // right of the header.
            Spacer(Modifier.weight(1f))
            Icon(Icons.Filled.Smartphone,null,Modifier.size(28.dp),tint = ColorPalette.accent)
          }
          Spacer(Modifier.height(30.dp))
          // With NO_NETWORK, only the message is shown, and its action restarts the server. In
          // every other state the QR layout is shown.
          if (state.state == LoginStatus.NO_NETWORK) {
            NoNetworkMessage({ viewModel.startServer() },focusAnchor)
          } else {
            // focusGroup makes directional focus treat the two columns as one group.
            Row(Modifier.focusGroup(),horizontalArrangement = Arrangement.spacedBy(56.dp)) {
              Column(Modifier.width(520.dp),horizontalAlignment = Alignment.CenterHorizontally) {
                QrCodePanel(state)
                Spacer(Modifier.height(24.dp))
                Text("Or open this address in your phone browser:",color = ColorPalette.textDim,fontSize = 15.sp,
                    fontFamily = AppFonts.body)
                Spacer(Modifier.height(8.dp))
                Box(Modifier.clip(RoundedCornerShape(12.dp))
                    .background(Color(0x14FFFFFF))
                    .border(1.dp,ColorPalette.border,RoundedCornerShape(12.dp))
                    .padding(horizontal = 20.dp,vertical = 12.dp)) {
                  // The address is shown without its query part
                  val url = state.url
                  // substringBefore returns the whole string when it has no '?', so "a/b?x=1"
                  // shows as "a/b" and "a/b" stays as it is. A null url shows an em dash.
                  Text(if (url != null) url.substringBefore("?") else "\u2014",color = ColorPalette.textLight,
                      fontSize = 20.sp,fontWeight = FontWeight.SemiBold,fontFamily = AppFonts.body,maxLines = 1)
                }
              }
              // This column takes the width left over after the fixed 520 dp column and the 56 dp
              // gap, and its content is centered vertically.
              Column(Modifier.weight(1f).fillMaxHeight(),verticalArrangement = Arrangement.Center) {
                Text("Scan to sign in",color = ColorPalette.textLight,fontSize = 34.sp,fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.heading)
                Spacer(Modifier.height(14.dp))
                Text("Scan this QR code with your phone to enter your login details easily \u2014 no typing on the remote.",
                    Modifier.width(560.dp),color = ColorPalette.textMuted,fontSize = 18.sp,fontFamily = AppFonts.body,
                    lineHeight = 27.sp)
                Spacer(Modifier.height(10.dp))
                Text("Your phone must be on the same Wi-Fi network as this TV. Details are sent directly to the TV, never to any server.",
                    Modifier.width(560.dp),color = ColorPalette.textDim,fontSize = 15.sp,fontFamily = AppFonts.body,
                    lineHeight = 23.sp)
                Spacer(Modifier.height(28.dp))
                InfoRow("This TV",state.deviceName)
                val host = state.ip
                // A null ip shows an em dash. Otherwise the ip and the port are joined with a
                // colon.
                InfoRow("TV address",if (host != null) host + ":" + state.port else "\u2014")
                val secondsLeft = state.secondsLeft
                // Zero and negative values both count as expired, so the countdown never shows
                // "0:00".
                val expiresIn = if (secondsLeft <= 0) {
                  "expired"
                } else {
                  // The value is split into minutes and zero-padded seconds. For example, 125
                  // gives 2 and 5, which is shown as "2:05".
                  String.format("%d:%02d",secondsLeft / 60,secondsLeft % 60)
                }
                InfoRow("Code expires in",expiresIn)
                Spacer(Modifier.height(24.dp))
                LoginStatusLine(state)
                Spacer(Modifier.height(24.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                  // In the EXPIRED state the label becomes "New code" and true is passed as the
                  // third argument. Both labels trigger startServer().
                  val expired = state.state == LoginStatus.EXPIRED
                  RefreshButton(Icons.Filled.Refresh,if (expired) "New code" else "Refresh code",expired,focusAnchor,
                      { viewModel.startServer() })
                }
              }
            }
          }
        }
      }
    }
  }
}
