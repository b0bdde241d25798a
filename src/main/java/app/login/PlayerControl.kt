package app.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** The entries of the recording player's menu; KeyHandler dispatches on their ordinals. */
enum class PlayerControl(val label: String, val icon: ImageVector) {
    RENAME("Rename", Icons.Filled.Edit),
    CLOSE("Close", Icons.Filled.Close),
    DETAILS("Details", Icons.Filled.Info),
    BACK("Back to playback", Icons.Filled.PlayArrow),
}
