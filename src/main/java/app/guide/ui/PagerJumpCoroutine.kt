/*
 * Passes pageIndex to LiveTvScreen.loadItemAt as given; negative indices are not filtered here.
 */
package app.guide.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun PagerJumpCoroutine(pager: LazyListState, pageIndex: Int) {
    LiveTvScreen.loadItemAt(pager, pageIndex)
}
