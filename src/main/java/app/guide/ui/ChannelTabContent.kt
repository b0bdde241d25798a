/*
 * Builds one program row per list index, marks it airing when the program airs at nowMillis and
 * focused by the offset index, then hands both to SessionItem.
 */
package app.guide.ui

import androidx.compose.runtime.Composable
import app.guide.ui.LiveTvScreen.SessionItem
import app.model.Program

/**
 * Item content for the program list; the focus index is offset by three rows.
 */
    internal class ChannelTabContent(
    private val items: List<Program>,
    private val nowMillis: Long,
    private val showPrograms: Boolean,
    private val focusedIndex: Int,
    private val onClick: (Program) -> Boolean,
    private val onRowFocus: (Program) -> Boolean
    ) {
        @Composable
        operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
            val model = items[index]
            val airing = model.isAiringAt(nowMillis)
            // For example, with showPrograms true and focusedIndex 5, only index 2 is focused;
            // with showPrograms false, no row is focused.
            val focused = showPrograms && focusedIndex == index + 3
            SessionItem(
                item = model,
                airing = airing,
                focused = focused,
                onClick = onClick(model),
                onFocus = onRowFocus(model),
                nowMillis = nowMillis
            )
        }
    }
