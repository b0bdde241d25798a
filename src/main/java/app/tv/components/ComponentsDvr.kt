/*
 * Text input for the TV screens: a label over a single-line field that tracks its own focus and
 * draws the TV field frame around itself, plus a clock icon accessor. The caller owns the text and
 * gets each edit through onValueChange. The field only remembers whether it is focused. isPassword
 * switches both the masking and the keyboard type.
 */
@file:JvmName("ComponentsKt")
@file:JvmMultifileClass

package app.tv.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvFieldFrame

/**
 * Filled Schedule icon from the Material icon set.
 */
fun clockIcon(): ImageVector = Icons.Filled.Schedule

/**
 * A text field under its [label]; [imeAction] 7 is [ImeAction.Done] (the last field), else Next;
 * [keyboardType] 0 leaves the keyboard to the platform.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String?,
    isPassword: Boolean,
    keyboardType: Int,
    imeAction: Int,
) {
    // Remembered per field so the frame highlight survives recomposition. onFocusChanged keeps it
    // in step with the field.
    var focused by remember { mutableStateOf(false) }
    // The label and the field stack with an 8 dp gap. The caller's modifier applies to the field
    // only, not to the label.
    Column {
        Text(label, color = ColorPalette.textSecondary, fontSize = 15.sp, fontFamily = AppFonts.regular)
        Spacer(Modifier.height(8.dp))
        // The caller's modifier goes first, then focus tracking and the frame. Padding comes last
        // so the 16 dp text inset lies inside the frame. The placeholder shows only while value is
        // empty and placeholder is non-empty. inner() is always called, so the editable text and
        // cursor still draw.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.onFocusChanged { focused = it.isFocused }
                .tvFieldFrame(focused, RoundedCornerShape(12.dp), ColorPalette.borderColor, ColorPalette.accent)
                .padding(16.dp),
            textStyle = TextStyle(color = ColorPalette.textPrimary, fontSize = 18.sp, fontFamily = AppFonts.regular),
            singleLine = true,
            cursorBrush = SolidColor(ColorPalette.accent),
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Text, imeAction = if (imeAction == 7) ImeAction.Done else ImeAction.Next),
            decorationBox = { inner ->
                if (value.isEmpty() && !placeholder.isNullOrEmpty()) Text(placeholder, color = ColorPalette.textMuted, fontSize = 18.sp)
                inner()
            },
        )
    }
}
