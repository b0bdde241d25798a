@file:JvmName("ComponentsKt")
@file:JvmMultifileClass

package app.tv.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

/**
 * The form field of the playlist edit screen, with the defaults its calls leave out; the keyboard
 * follows [isPassword] as in the field it hands on to.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    isPassword: Boolean = false,
    @Suppress("UNUSED_PARAMETER") keyboardType: KeyboardType = KeyboardType.Text,
) = LabeledTextField(label, value, onValueChange, modifier, placeholder, isPassword, 0, 0)
