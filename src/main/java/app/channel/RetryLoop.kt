package app.channel

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Requests focus on [source], retrying up to 10 times with a 50 ms pause while the request throws
 * (for example while the target is not attached yet).
 */
private class RetryLoop(private val source: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val s = source
        val attempts = 10
        var index = 0
        // Every failed attempt pauses 50 ms, the tenth included, so giving up takes about 500 ms.
        // The final failure is dropped silently.
        while (index < attempts) {
            val result = runCatching { s.requestFocus() }
            if (result.isSuccess) return
            delay(50L)
            index++
        }
    }
}
