/*
 * Embeds a media3 PlayerView in Compose as a bare video surface: its controller is off, video is
 * fitted inside the frame, the screen stays awake, and neither the view nor its children can take
 * focus.
 */
package app.player.ui

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
fun VideoSurface(exoPlayer: ExoPlayer?) {
    // update attaches the given player on each recomposition, and onRelease detaches it when the
    // view leaves composition.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            PlayerView(context).apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                keepScreenOn = true
                isFocusable = false
                isFocusableInTouchMode = false
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        },
        update = { it.player = exoPlayer },
        onRelease = { it.player = null }
    )
}
