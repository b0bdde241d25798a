package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun pollingRetry(scope: CoroutineScope, valuesState: MutableState<List<Any>?>, tag: String?, primaryAction: FocusRequester, fallbackAction: FocusRequester) {
    val values = valuesState.value
    // Null or empty values do nothing.
    if (values != null && !values.isEmpty()) {
        // Up to 12 attempts, 100 ms apart; the primary target is only tried first 9 times and only with a tag
        var i = 0
        while (i < 12) {
            try {
                if (tag != null && i < 9) {
                    primaryAction.b()
                } else {
                    fallbackAction.b()
                }
                return
            } catch (e: Throwable) {
                // Each failed attempt waits 100 ms, so the loop can wait up to 1.2 s.
                delay(100L)
            }
            i++
        }
        // After all 12 attempts fail, the fallback is tried once more and its failure is ignored.
        try {
            fallbackAction.b()
        } catch (e: Throwable) {
            // Ignore
        }
    }
}
