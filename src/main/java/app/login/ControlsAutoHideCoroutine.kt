/*
 * Hides the controls after four seconds, but only if they are shown, playback is running, the menu
 * is in CONTROLS mode and channelRepository is false.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun autoHideControls(
    nameRepository: MutableState<Boolean>,
    isPlaying: State<RecordingPlaybackState>,
    mode: MutableState<MenuMode>,
    channelRepository: MutableState<Boolean>
) {
    if (!nameRepository.value) return
    if (!isPlaying.value.isPlaying) return
    if (mode.value != MenuMode.CONTROLS) return
    if (channelRepository.value) return
    // The flags are checked only before this wait.
    delay(4_000L)
    nameRepository.value = false
}
