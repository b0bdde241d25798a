package app.guide.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Must be called from a coroutine, and it suspends until the pager call returns.
 */
suspend fun FirstPageResumeCoroutine(pager: LazyListState) {
    // Any failure while moving back to the first item is ignored.
    runCatching { pager.scrollToItem(0) }
}
