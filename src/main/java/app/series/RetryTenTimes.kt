/*
 * Requests focus up to ten times, 100 ms apart, and stops once a request does not throw.
 */
package app.series

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private class RetryTenTimes(
    private val retryAction: FocusRequester
) {
    suspend operator fun invoke() {
        repeat(10) {
            if (runCatching { retryAction.requestFocus() }.isSuccess) return
            delay(100)
        }
    }
}
