/*
 * Maps each icon role the app uses to a vector from the Compose material icon set, so screens pick
 * icons by role rather than by icon name. Every member is a getter that returns the library's
 * vector on each read, and no icon is held here.
 */
package app.tv.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Dvr
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons, from the material icon set. */
object AppIcons {
    /**
     * Auto-mirrored, so the arrow flips to point the other way in right-to-left layouts.
     */
    val Back: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val Settings: ImageVector get() = Icons.Filled.Settings
    val TvGuide: ImageVector get() = Icons.Filled.LiveTv
    val Dvr: ImageVector get() = Icons.Filled.Dvr
    val MultiView: ImageVector get() = Icons.Filled.GridView
    val appIcon: ImageVector get() = Icons.Filled.Tv
    val emptyRecordings: ImageVector get() = Icons.Filled.VideoLibrary
    val play: ImageVector get() = Icons.Filled.PlayArrow
    val storage: ImageVector get() = Icons.Filled.Storage
}

/**
 * Returns the same vector as AppIcons.MultiView, for callers that want a top-level function
 * instead of the object.
 */
fun gridViewIcon(): ImageVector = Icons.Filled.GridView
