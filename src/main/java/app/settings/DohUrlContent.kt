/*
 * Draws a rounded panel for editing a custom DoH URL: a title, an optional line showing the given
 * url, one text field, and Save and Cancel rows. The typed text is never held here. Each keystroke
 * is written into the caller's urlState, and Save reads that state at click time and hands the
 * string to onSave. Cancel calls onCancel without touching urlState. The caller owns the state, so
 * it decides what the field starts with and whether it is cleared afterwards. The caller must also
 * compose this panel before calling requestFocus on its focusRequester.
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
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.license.ui.LabeledTextField

/**
 * There is no validation or trimming, so an empty or malformed urlState value reaches onSave
 * exactly as typed.
 */
@Composable
internal fun DohUrlContent(
                urlState: MutableState<String>,
                focusRequester: FocusRequester,
                onSave: (String) -> Unit,
                onCancel: () -> Unit,
                url: String?,
                singleLine: Boolean,
) {

    // clip comes before background, so the rectangular fill is cut to the 24dp rounded corners.
    // The border is drawn after it with the same shape, and padding comes last, which keeps the
    // 30dp inset inside the border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth(fraction = 0.56f)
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
        // The title is fixed text and does not depend on url or urlState.
        Text(
            text = "Custom DoH URL",
            color =
                ColorPalette.pureWhite,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.display
        )

        // A null url leaves out this line and its 14dp gap. An empty string still adds a Text and
        // the gap.
        url?.let {
            // This shows the url parameter only, not the live field text, so it does not change
            // while the user types.
            Text(
                text = it,
                color =
                    ColorPalette.textMuted,
                fontSize = 15.sp,
                fontFamily = AppFonts.body
            )
        }

        // The caller's focusRequester lands on this field. The field uses a URI keyboard
        // whether singleLine is true or false.
        LabeledTextField(
            label = "Custom DoH URL",
            value = urlState.value,
            onValueChange = {
                value ->

                urlState.value = value
            },
            modifier =
                Modifier.focusRequester(
                    focusRequester =
                        focusRequester
                ),
            keyboardType =
                KeyboardType.Uri
        )

        // Together with the 14dp column spacing on each side, this spacer puts 34dp (14 + 6 + 14)
        // between the field and the buttons.
        Spacer(
            modifier =
                Modifier.height(
                    height = 6.dp
                )
        )

        Row(
            horizontalArrangement =
                Arrangement.spacedBy(space = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both rows get weight 1f, so they split the row width equally. checked is a constant
            // here and nothing in this function changes it. The lambda reads urlState.value when
            // clicked, so the latest keystroke is always included.
            SwitchSettingRow(
                title = "Save",
                checked = true,
                modifier =
                    Modifier.weight(
                        weight = 1f,
                        fill = true
                    ),
                onClick = {
                    onSave(
                        urlState.value
                    )
                }
            )

            // onCancel is passed straight through. Text typed so far stays in urlState unless the
            // caller resets it.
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
