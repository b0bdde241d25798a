/*
 * Hands the pager and pageIndex to LiveTvScreen.loadItemAt, but skips negative indices.
 */
package app.guide.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun PageIndexJumpCoroutine(pageIndex: Int, pager: LazyListState) {
    if (pageIndex >= 0) LiveTvScreen.loadItemAt(pager, pageIndex)
}
