/*
 * Waits 2,500 milliseconds, then clears a non-null selected channel id; a null id returns at once.
 */
package app.guide.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears a set value after 2.5 seconds.
 */
    private suspend fun ClearSelectionAfterDelay(selectedChannelId: MutableState<String?>) {
    if (selectedChannelId.value != null) {
        // Cancelling the coroutine during this delay leaves the id set.
        delay(2_500)
        selectedChannelId.value = null
    }
}
