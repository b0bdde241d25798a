package app.channel

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus up to ten times, 50 ms apart, returning as soon as one call completes without
 * throwing.
 */
suspend fun retryOnFailure(task: FocusRequester) {
    // Bounded retries; short delay between attempts.
    repeat(10) {
        val failed = try {
            task.requestFocus(); false
        } catch (_: Throwable) {
            true
        }
        if (!failed) return
        kotlinx.coroutines.delay(50)
    }
}
