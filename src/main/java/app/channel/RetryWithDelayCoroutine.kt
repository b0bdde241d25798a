/*
 * Same bounded focus retry: ten attempts, 50 ms apart, returning on the first call that does not
 * throw.
 */
package app.channel

import androidx.compose.ui.focus.FocusRequester

suspend fun retryWithDelay(task: FocusRequester) {
    repeat(10) {
        val failed = try { task.requestFocus(); false } catch (_: Throwable) { true }
        if (!failed) return
        kotlinx.coroutines.delay(50)
    }
}
