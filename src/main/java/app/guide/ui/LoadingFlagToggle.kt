package app.guide.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets the flag, waits five seconds, then clears it.
 */
    private suspend fun LoadingFlagToggle(isLoading: MutableState<Boolean>) {
    isLoading.value = true
    // If cancelled during this wait, the flag stays true.
    delay(5_000)
    isLoading.value = false
}
