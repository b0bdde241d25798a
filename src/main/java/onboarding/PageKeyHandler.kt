package onboarding

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Remote keys of the onboarding screen: ◀ ▶ browse the pages, OK goes to the next page and on the
 * last page finishes (BACK skips through the screen's back handler).
 */
class PageKeyHandler(
    private val lastPage: Int,
    private val onFinish: () -> Unit,
    private val pageState: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionRight -> {
                if (pageState.intValue < lastPage) pageState.intValue++
                true
            }
            Key.DirectionLeft -> {
                if (pageState.intValue > 0) pageState.intValue--
                true
            }
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                if (pageState.intValue < lastPage) pageState.intValue++ else onFinish()
                true
            }
            else -> false
        }
    }
}
