package announcement

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Keeps asking for focus every 120 ms while it is not held; never returns.
internal suspend fun pollAnnouncements(isFocused: State<Boolean>, pollerSource: FocusRequester): Nothing {
    while (true) {
        if (!isFocused.value) {
            // Failures are ignored; the loop stops only through cancellation at delay.
            runCatching { pollerSource.requestFocus() }
        }
        delay(120L)
    }
}
