/*
 * Renders a full-screen form for adding an Xtream Codes playlist: a back button, a centred card
 * with name, server URL, username and password fields, an inline error line and a submit button.
 * The caller owns all field text in MutableState holders, and the screen writes each keystroke
 * into them and reads them back only when submitting or retrying. Submitting calls
 * viewModel.importXtreamPlaylist. A non-null xapError adds an InfoCaption whose retry passes the
 * chosen option and the current field values to viewModel.retryXtreamPlaylist.
 */
package app.login2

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.error.IptvUserError
import app.tv.components.LabeledTextField
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton
import app.tv.ui.TvIconButton as CircleIconButton

/**
 * loading, errorMessage, formValid and xapError are computed by the caller and only read here.
 * formValid is not re-checked against the field states, so the caller must keep it in step with
 * them.
 */
@Composable
fun LoginScreen(
    loading: Boolean,
    errorMessage: String?,
    formValid: Boolean,
    nameState: MutableState<String>,
    urlState: MutableState<String>,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    viewModel: PlaylistViewModel,
    xapError: IptvUserError?,
    onBack: () -> Unit,
) {
    // Children stack in order: back button, card, then the optional InfoCaption, so the caption is
    // drawn above the card. The two background modifiers paint the solid palette colour first and
    // the radial gradient over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        Color(0xFF1A2230),
                        Color(0xFF0D1117),
                        ColorPalette.backgroundDeep
                    ),
                    radius = 1600f
                )
            )
    ) {
        // Padding comes after align, so it insets the button from the top-left corner rather than
        // shifting the whole box.
        CircleIconButton(
            icon = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 60.dp, top = 44.dp),
            size = 58.dp,
        )

        // Clip comes before background so the surface fill follows the 28dp corners. The border
        // reuses the same shape. Padding is applied last so the fields sit inside the border
        // rather than under it.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .width(780.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.border, RoundedCornerShape(28.dp))
                .padding(horizontal = 52.dp, vertical = 48.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(ColorPalette.accentSoft)
                        .border(1.dp, Color(0x4DF5A524), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Filled.LiveTv,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = ColorPalette.accent
                    )
                }
                Text(
                    "Xtream Codes Login",
                    color = ColorPalette.textLight,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.heading
                )
            }
            Spacer(Modifier.height(6.dp))
            Text(
                "Enter the details from your IPTV provider.",
                color = ColorPalette.textMuted,
                fontSize = 16.sp,
                fontFamily = AppFonts.body
            )
            Spacer(Modifier.height(22.dp))

            LabeledTextField(
                label = "Playlist name",
                value = nameState.value,
                onValueChange = { nameState.value = it },
                placeholder = "My IPTV",
            )
            Spacer(Modifier.height(20.dp))

            // Each URL edit also calls clearError, so an error from a previous attempt disappears
            // as soon as input changes. The name field above does not do this.
            LabeledTextField(
                label = "Server URL",
                value = urlState.value,
                onValueChange = {
                    urlState.value = it
                    viewModel.clearError()
                },
                placeholder = "http://example-server.tv:8080",
                keyboardType = KeyboardType.Uri,
            )
            Spacer(Modifier.height(20.dp))

            LabeledTextField(
                label = "Username",
                value = usernameState.value,
                onValueChange = {
                    usernameState.value = it
                    viewModel.clearError()
                },
                placeholder = "Enter username",
            )
            Spacer(Modifier.height(20.dp))

            LabeledTextField(
                label = "Password",
                value = passwordState.value,
                onValueChange = {
                    passwordState.value = it
                    viewModel.clearError()
                },
                placeholder = "Enter password",
                isPassword = true,
            )

            // The spacer is inside the if, so when there is no error no extra 16dp gap appears
            // above the button.
            if (errorMessage != null) {
                Spacer(Modifier.height(16.dp))
                Text(
                    errorMessage,
                    color = ColorPalette.error,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.body
                )
            }

            Spacer(Modifier.height(34.dp))
            // The label and enabled state both depend on loading. For example, formValid true and
            // loading true gives a disabled "Checking login…" button, which blocks repeat taps
            // while a request runs. formValid false keeps it disabled whatever loading is.
            ChoiceButton(
                if (loading) "Checking login…" else "Add Playlist",
                onClick = {
                    viewModel.importXtreamPlaylist(
                        playlistName = nameState.value,
                        serverUrl = urlState.value,
                        username = usernameState.value,
                        password = passwordState.value
                    )
                },
                enabled = formValid && !loading
            )
        }

        // xapError is separate from errorMessage and is shown in its own InfoCaption over the
        // card, not in the inline error line.
        if (xapError != null) {
            InfoCaption(
                error = xapError,
                onRetry = { option ->
                    viewModel.retryXtreamPlaylist(
                        option,
                        name = nameState.value,
                        baseUrl = urlState.value,
                        username = usernameState.value,
                        password = passwordState.value
                    )
                }
            ) {
                // This trailing lambda only clears the view model's error. The field values stay
                // as typed, so the user can edit them and resubmit.
                viewModel.clearError()
            }
        }
    }
}
