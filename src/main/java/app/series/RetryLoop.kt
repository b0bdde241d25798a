/*
 * Moves focus once items exist. Each attempt counts as done when requestFocus does not throw, with
 * 100 ms between up to twelve tries. After that comes one last fallback request whose failure is
 * ignored.
 */
package app.series

import androidx.compose.runtime.State
import app.model.Channel
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class RetryLoop(
    private val itemsState: State<List<Channel>?>,
    private val query: String?,
    private val primaryAction: FocusRequester,
    private val fallbackAction: FocusRequester
) {
    suspend operator fun invoke() {
        if (itemsState.value.orEmpty().isEmpty()) return
        // With a query, the first nine attempts target the primary requester
        repeat(12) { attempt ->
            val target = if (query != null && attempt < 9) {
                primaryAction
            } else {
                fallbackAction
            }
            if (runCatching { target.requestFocus() }.isSuccess) return
            delay(100)
        }
        runCatching { fallbackAction.requestFocus() }
    }
}
