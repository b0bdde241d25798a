/*
 * Requests player focus every 120 ms while the given session scope stays active, skipping requests
 * while paused.
 */
package announcement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun PollingEffect(
    session: CoroutineScope,
    isPausedState: MutableState<Boolean>,
    player: FocusRequester
) {
    // The loop tests the passed scope, and cancelling the running coroutine also stops it at
    // delay.
    while (session.isActive) {
        if (!isPausedState.value) runCatching { player.requestFocus() }
        delay(120L)
    }
}
