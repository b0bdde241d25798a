package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

// Icons under the names some screens import, from the material icon set; app.tv.icons.AppIcons
// holds the rest.

object IconCache {
    fun searchIcon(): ImageVector = Icons.Filled.Search
    /** Built once by the screen that draws it, then kept here. */
    @JvmField var subtitlesIcon: ImageVector? = null
}

object LibraryIcons {
    val PlayArrow: ImageVector get() = Icons.Filled.PlayArrow
}
