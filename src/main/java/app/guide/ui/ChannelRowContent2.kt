package app.guide.ui

import androidx.compose.runtime.Composable
import app.guide.ui.LiveTvScreen.GuideChannelRow
import app.model.Channel

/**
 * Item content for the channel list: marks the selected and focused rows and whether the channel's id is in [selectedIds].
 */
    internal class ChannelRowContent2(
    private val items: List<Channel>,
    private val selectedIndex: Int,
    private val focusedIndex: Int,
    private val selectedIds: Set<String>
    ) {
        /**
         * Selection and focus compare the row index only. A row shows loading while its channel id
         * is in selectedIds.
         */
        @Composable
        operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
            // index must lie within items; an index past the end throws.
            val model = items[index]
            val isGuideSelected = index == selectedIndex
            val isFocused = index == focusedIndex
            GuideChannelRow(
                idx = index,
                channel = model,
                isSelected = isGuideSelected,
                isFocused = isFocused,
                isLoading = selectedIds.contains(model.id)
            )
        }
    }
