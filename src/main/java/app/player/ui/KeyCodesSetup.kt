@file:JvmName("KeyCodes")
@file:JvmMultifileClass

package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui.ScreenLambda

/**
 * The source chooser route (`setup/add`): the playlist chooser body of [ScreenLambda] with its
 * four sources, the Xtream card taking the first focus.
 */
@Composable
fun ControlsBar(onXtream: () -> Unit, onM3uUrl: () -> Unit, onM3uFile: () -> Unit, onPhone: () -> Unit) {
    val focus = remember { FocusRequester() }
    remember(onXtream, onPhone, onM3uUrl, onM3uFile) { ScreenLambda(focus, onXtream, onPhone, onM3uUrl, onM3uFile) }.invoke(null)
}
