/*
 * Keeps asking a FocusRequester for focus until a call returns without throwing, and gives up
 * silently after the tenth failure.
 */
package app.player.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Tenta `requestFocus()` até 10 vezes, esperando 100 ms após cada falha. */
internal suspend fun retryActionSuspend(requester: FocusRequester) {
    var attempts = 0
    val maxAttempts = 10
    while (attempts < maxAttempts) {
        try {
            requester.requestFocus()
            return
        } catch (_: Throwable) {
            delay(100)
            attempts++
        }
    }
}
