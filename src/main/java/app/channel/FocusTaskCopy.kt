package app.channel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/** Scrolls [owner] to the index held in [delay] while [gate] is 1; failures are ignored. */
private class FocusTaskCopy(
    private val gate: MutableIntState,
    private val owner: LazyListState,
    private val delay: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val h = gate
        // Only exactly 1 opens the gate. With 0 or any other value this does nothing, and scroll
        // failures are swallowed as in FocusTask.
        if (h.intValue == 1) {
            runCatching {
                val n = delay.intValue
                owner.scrollToItem(n)
            }
        }
    }
}
