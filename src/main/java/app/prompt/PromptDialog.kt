package app.prompt

import androidx.compose.runtime.Composable
import app.settings.pinConfirmDialog

/** A message the settings screen holds for the user (a failed playlist refresh), with OK and Cancel. */
@Composable
fun PromptDialog(message: String, onResult: (Boolean) -> Unit, onDismiss: () -> Unit) =
    pinConfirmDialog("Playlist refresh", message, "OK", { onResult(true) }, onDismiss)
