package announcement

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus ten times, 60 ms apart (about 600 ms in total), ignoring failures.
 */
internal suspend fun retryPoll(pollerSource: FocusRequester) {
    repeat(10) {
        runCatching { pollerSource.requestFocus() }
        delay(60L)
    }
}
