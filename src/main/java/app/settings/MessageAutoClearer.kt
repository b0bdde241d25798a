/*
 * Suspend block for a coroutine: if a message is showing, it waits 2.2 seconds, then hides it by
 * setting the state to null.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears a shown message after 2200 ms. */
class MessageAutoClearer(
    val messageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (messageState.value != null) {
            delay(2200L)
            messageState.value = null
        }
    }
}
