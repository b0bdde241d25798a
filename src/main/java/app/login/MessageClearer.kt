/*
 * Waits 2.5 seconds, then clears a shown message; a null message returns immediately.
 */
package app.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearMessage(messageState: MutableState<String?>) {
        if (messageState.value != null) {
            delay(2500)
            messageState.value = null
        }
    }
