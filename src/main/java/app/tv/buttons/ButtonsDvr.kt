@file:JvmName("ButtonsKt")
@file:JvmMultifileClass

package app.tv.buttons

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.tv.ui.ChoiceButton

/** The main action of a dialog: an accent pill ([ChoiceButton]) at least [minWidth] dp wide. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier? = null, icon: ImageVector? = null, minWidth: Float = 0f) =
    ChoiceButton(icon, text, onClick, (modifier ?: Modifier).widthIn(min = minWidth.dp))

/** The other action of a dialog. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = ChoiceButton(text, onClick, modifier)
