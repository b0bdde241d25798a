/*
 * Scrolls the channel list to the selected index, but only while focus is on the list section.
 */
package announcement

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState

private suspend fun ChannelSelectionEffect(
    channels: List<Any>,
    layoutModeState: MutableState<FocusSection>,
    listState: LazyListState,
    selectedState: IntState
) {
    if (layoutModeState.value == FocusSection.LIST) {
        // An empty list is skipped because coerceIn(0, -1) would throw; otherwise index 9 with 5
        // channels scrolls to 4, and any scroll failure is swallowed.
        channels.isNotEmpty().let { if (it) runCatching { listState.scrollToItem(selectedState.intValue.coerceIn(0, channels.lastIndex)) } }
    }
}
