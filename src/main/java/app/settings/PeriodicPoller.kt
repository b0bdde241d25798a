package app.settings

import kotlinx.coroutines.delay

// Tries ten times, 60 ms apart, ignoring failures.
private suspend fun startPeriodicRefresh(listener: androidx.compose.ui.focus.FocusRequester) {
    repeat(10) { i ->
        runCatching { listener.requestFocus() }
        // The delay also follows the last attempt, so a run lasts about 600 ms.
        delay(60)
    }
}
