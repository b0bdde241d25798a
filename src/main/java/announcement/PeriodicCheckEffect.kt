/*
 * Loops until its coroutine is cancelled, requesting player focus every 150 ms unless paused or a
 * status is pending.
 */
package announcement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import app.announcements.AnnouncementStatus

private suspend fun PeriodicCheckEffect(
    isPausedState: MutableState<Boolean>,
    pendingState: MutableState<AnnouncementStatus?>,
    player: FocusRequester
) {
    while (true) {
        // runCatching keeps a failed focus request from ending the loop.
        if (!isPausedState.value && pendingState.value == null) runCatching { player.requestFocus() }
        delay(150L)
    }
}
