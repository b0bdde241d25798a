package app.settings

import kotlinx.coroutines.delay

// Tries ten times, 60 ms apart, ignoring failures.
private suspend fun startPeriodicRefresh(listener: androidx.compose.ui.focus.FocusRequester) {
    // A failing call never stops the remaining attempts.
    repeat(10) { i ->
        runCatching { listener.requestFocus() }
        delay(60)
    }
}
