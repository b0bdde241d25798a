/*
 * Hides the control row or seek overlay after five seconds if playback is still running then; any
 * other overlay returns at once.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import app.player.PlaybackUiState

class HideControlsDelay(
    private val overlayState: MutableState<PlayerOverlay>,
    private val uiState: MutableState<PlaybackUiState>
) {
    suspend fun run() {
        if (overlayState.value == PlayerOverlay.ROW || overlayState.value == PlayerOverlay.SEEK) {
            kotlinx.coroutines.delay(5_000L)
            // Checked after the wait, so a pause during those five seconds keeps the overlay
            // shown.
            if (uiState.value.isPlaying) {
                overlayState.value = PlayerOverlay.HIDDEN
            }
        }
    }
}
