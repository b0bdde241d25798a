package app.settings

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Requests focus up to 10 times, waiting 50 ms after each failed attempt. */
fun executeRetryWithDelay(focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit = retry@{
    repeat(10) {
        // requestFocus throws until its target is attached, so each failure is retried.
        if (runCatching { focusRequester.requestFocus() }.isSuccess) return@retry
        delay(50)
    }
}
