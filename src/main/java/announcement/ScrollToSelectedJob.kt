/*
 * Keeps the highlighted row in view by mapping the popup or list index through itemCount to a lazy
 * list position, then scrolling there unless that item is already fully visible.
 */
package announcement

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scrollToSelectedJob(
    itemCount: List<Int>,
    pagerState: LazyListState,
    isVisibleState: MutableState<Boolean>,
    selectedIndexState: MutableIntState,
    focusedIndexState: MutableIntState
) {
    val selectedIndex = if (isVisibleState.value) selectedIndexState.intValue else focusedIndexState.intValue
    // itemCount maps a selection index to a list position. For example, [0,3,4] with index 1 gives
    // position 3, and an index past the end returns without scrolling.
    val pageCount = itemCount.getOrNull(selectedIndex) ?: return

    val layoutInfo = pagerState.layoutInfo

    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == pageCount }

    // The item already lies fully inside the viewport
    if (item != null &&
        item.offset >= layoutInfo.viewportStartOffset &&
        item.offset + item.size <= layoutInfo.viewportEndOffset
    ) return

    try {
        pagerState.scrollToItem(pageCount)
    } catch (e: Throwable) {
        // Scroll failures are ignored
    }
}
