package announcement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Requests focus every 120 ms for as long as [focusHeld] is false and the scope is active. */
internal suspend fun CoroutineScope.keepRequestingFocus(
    focusHeld: MutableState<Boolean>,
    focusRequester: FocusRequester,
) {
    // The delay below is a cancellation point, so cancelling the scope ends the loop within one
    // tick.
    while (isActive) {
        if (!focusHeld.value) {
            // Every failure is swallowed so one failed request does not end the retry loop.
            try {
                focusRequester.requestFocus()
            } catch (ignored: Throwable) {
                // The requester may not be attached yet.
            }
        }
        // The loop also waits while focus is held, so a lost focus is requested again within about
        // 120 ms.
        delay(120L)
    }
}
