package app.channel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/** Scrolls [owner] to the index held in [delayProvider]; failures are ignored. */
private class FocusTask(
    private val owner: LazyListState,
    private val delayProvider: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Anything scrollToItem throws is swallowed, so a failed scroll leaves the list unmoved
        // and never reaches the caller.
        runCatching {
            val n = delayProvider.intValue
            owner.scrollToItem(n)
        }
    }
}
