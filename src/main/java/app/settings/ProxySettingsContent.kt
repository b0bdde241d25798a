/*
 * Renders an edit panel for a ProxyConfig, with a host/port row, an optional credentials row and
 * Save/Cancel rows. The four fields never read from profile. They show and write the caller's
 * MutableStates, so the caller must seed those states with the profile's values before the first
 * composition. Save builds a new ProxyConfig from profile plus the four current state values and
 * passes it to onSave. Cancel only calls onCancel and leaves the states as edited. Focus requests
 * from the caller land on the Host field, so this panel must be composed before requestFocus is
 * called.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.ProxyConfig
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.license.ui.LabeledTextField

/**
 * profile supplies the title and every field that Save does not replace. An empty host or an empty
 * username or password string is passed on unchanged, and none becomes null.
 */
@Composable
internal fun ProxySettingsContent(
    profile: ProxyConfig,
    hostState: MutableState<String>,
    portState: MutableState<String>,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    focusRequester: FocusRequester,
    onSave: (
        ProxyConfig
    ) -> Unit,
    onCancel: () -> Unit,
) {

    // Uses the same panel styling as the DoH editor: clip, then background, then border, then
    // padding. It is wider, at 0.62 of the parent width.
    Column(
        modifier =
            Modifier
                .fillMaxWidth(fraction = 0.62f)
                .clip(shape = RoundedCornerShape(size = 24.dp))
                .background(
                    color =
                        ColorPalette.tertiaryDark,
                    shape =
                        RectangleShape
                )
                .border(
                    width = 1.dp,
                    color =
                        ColorPalette.outlineStrong,
                    shape =
                        RoundedCornerShape(size = 24.dp)
                )
                .padding(all = 30.dp)
                .onFocusChanged(
                    onFocusChanged = { _  -> }
                ),
        verticalArrangement =
            Arrangement.spacedBy(space = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is the profile type's label followed by " settings", so it follows whatever
        // type the caller passed in.
        Text(
            text =
                "${profile.type.label} settings",
            color =
                ColorPalette.pureWhite,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.display
        )

        // Weights of 2 and 1 give Host two thirds of the width left after the 14dp gap. For
        // example, a 314dp row leaves 300dp, split into 200dp for Host and 100dp for Port.
        Row(
            horizontalArrangement =
                Arrangement.spacedBy(space = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LabeledTextField(
                label = "Host",
                value = hostState.value,
                onValueChange = {
                    value ->

                    hostState.value = value
                },
                modifier =
                    Modifier
                        .weight(
                            weight = 2f,
                            fill = true
                        )
                        .focusRequester(
                            focusRequester =
                                focusRequester
                        ),
                placeholder = "127.0.0.1"
            )

            // Port is held as raw text. The number keyboard only changes the input method; empty or
            // non-digit text reaches onSave as port 0.
            LabeledTextField(
                label = "Port",
                value = portState.value,
                onValueChange = {
                    value ->

                    portState.value = value
                },
                modifier =
                    Modifier
                        .weight(
                            weight = 1f,
                            fill = true
                        ),
                placeholder = "8080",
                keyboardType = KeyboardType.Number
            )
        }

        // The note is fixed text. Within this function the credentials are only read from their
        // states and handed to onSave inside the copied profile.
        Text(
            text =
                "Credentials are optional and stored privately on this device.",
            color =
                ColorPalette.textMuted,
            fontSize = 14.sp,
            fontFamily = AppFonts.body
        )

        // The two credential fields each get weight 1f, so they split the row width equally after
        // the 14dp gap.
        Row(
            horizontalArrangement =
                Arrangement.spacedBy(space = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There is no null handling: a blank field is saved as an empty username string.
            LabeledTextField(
                label =
                    "Username (optional)",
                value =
                    usernameState.value,
                onValueChange = {
                    value ->

                    usernameState.value = value
                },
                modifier =
                    Modifier
                        .weight(
                            weight = 1f,
                            fill = true
                        )
            )

            // isPassword only changes how the field is shown. passwordState still holds the raw
            // text that Save copies into the profile.
            LabeledTextField(
                label =
                    "Password (optional)",
                value =
                    passwordState.value,
                onValueChange = {
                    value ->

                    passwordState.value = value
                },
                modifier =
                    Modifier
                        .weight(
                            weight = 1f,
                            fill = true
                        ),
                isPassword = true
            )
        }

        // With the column's 14dp spacing above and below, this leaves 34dp between the credentials
        // row and the buttons.
        Spacer(
            modifier =
                Modifier.height(
                    height = 6.dp
                )
        )

        // The Save and Cancel rows each take weight 1f, so they share the row width equally.
        Row(
            horizontalArrangement =
                Arrangement.spacedBy(space = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only host, port, username and password are replaced in the copy, and every other
            // profile field, including the type, is carried over. Values are passed as typed, with
            // no trimming; a port that is no number becomes 0.
            SwitchSettingRow(
                title = "Save proxy",
                checked = true,
                modifier =
                    Modifier.weight(
                        weight = 1f,
                        fill = true
                    ),
                onClick = {
                    onSave(
                        profile.copy(
                            host = hostState.value,
                            port = portState.value.toIntOrNull() ?: 0,
                            username = usernameState.value,
                            password = passwordState.value
                        )
                    )
                }
            )

            // Cancel does not restore the four states from profile. If the caller reuses the
            // states, the next time the panel opens it shows the abandoned edits.
            SwitchSettingRow(
                title = "Cancel",
                checked = false,
                modifier =
                    Modifier.weight(
                        weight = 1f,
                        fill = true
                    ),
                onClick =
                    onCancel
            )
        }
    }
}
