/*
 * Clears a non-null message after two seconds; a null message returns at once without waiting.
 */
package app.player.ui

import androidx.compose.runtime.MutableState

class ClearMessageDelay(
    private val messageState: MutableState<String?>
) {
    suspend fun run() {
        if (messageState.value != null) {
            kotlinx.coroutines.delay(2_000L)
            messageState.value = null
        }
    }
}
