/*
 * Clears a non-null search status after two seconds; null returns immediately.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearDelayedSuspend(searchStatus: MutableState<String?>) {
    if (searchStatus.value != null) {
        delay(2_000)
        searchStatus.value = null
    }
}
