/*
 * Requests focus ten times at 60 ms intervals, about 600 ms in all, ignoring any exception a
 * request throws.
 */
package app.settings

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicPoller2(
    private val poller: FocusRequester,
) {
    suspend fun run(scope: CoroutineScope) {
        var i = 0
        while (i < 10) {
            runCatching { poller.requestFocus() }
            delay(60L)
            i++
        }
    }
}
