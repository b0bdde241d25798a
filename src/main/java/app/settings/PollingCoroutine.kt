package app.settings

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun PollingCoroutine(requester: FocusRequester) {
    // Retries a few times, since the requester may not be attached yet.
    repeat(10) {
        try {
            requester.requestFocus()
        } catch (_: Throwable) {
        }
        delay(60L)
    }
}
