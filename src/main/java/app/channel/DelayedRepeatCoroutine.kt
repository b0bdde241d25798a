package app.channel

import androidx.compose.ui.focus.FocusRequester

suspend fun delayedRepeat(task: FocusRequester) {
    // Attempt for ~600ms then stop.
    repeat(10) {
        // Requests focus all ten times even after success, and failures are swallowed.
        runCatching { task.requestFocus() }
        kotlinx.coroutines.delay(60)
    }
}
