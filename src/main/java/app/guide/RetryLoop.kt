/*
 * Requests focus on the given requester while the call throws, with at most 12 attempts and a 50
 * ms pause after each failure, about 600 ms at worst. It does nothing when items is empty.
 */
package app.guide

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Orchestratore di tentativi (loop) per ottenere la messa a fuoco. */
class RetryLoop(
    private val items: List<Any?>,
    @Suppress("BanMutableState") private val actionState: FocusRequester,
) {
    suspend operator fun invoke() {
        if (items.isEmpty()) return
        for (attempt in 0 until 12) {
            val missing = try {
                actionState.requestFocus()
                false
            } catch (e: Throwable) {
                true
            }
            if (!missing) return
            delay(50L)
        }
    }
}
