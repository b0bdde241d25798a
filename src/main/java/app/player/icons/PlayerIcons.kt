package app.player.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The player's own icons: the arrows of an open and a closed selector. */
object PlayerIcons {
    val expandedIcon: ImageVector get() = Icons.Filled.KeyboardArrowUp
    val collapsedIcon: ImageVector get() = Icons.Filled.KeyboardArrowDown
}
