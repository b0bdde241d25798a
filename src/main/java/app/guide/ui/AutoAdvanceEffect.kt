package app.guide.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Moves the list to three rows before the selected index once that index is at least 3.
 */
    private suspend fun AutoAdvanceEffect(
    onPreview: Boolean,
    selectedIndex: Int,
    listState: LazyListState
) {
    // Keeps three rows above the selection: index 7 loads row 4.
    if (onPreview && selectedIndex >= 3) {
        listState.scrollToItem(selectedIndex - 3)
    }
}
