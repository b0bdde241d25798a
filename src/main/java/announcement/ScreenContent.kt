package announcement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.guide.ui.FilterSelectionChip

/**
 * Kind 3: the "All" chip that leads PinFlowHandler kind 1's filter row; marked while nothing is
 * chosen, it hands null to [onItem] and holds [focusRequester].
 */
class ScreenContent(
    private val selectedId: Long?,
    private val onItem: (Any?) -> Any?,
    private val focusRequester: FocusRequester,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(Modifier.focusRequester(focusRequester)) {
            FilterSelectionChip("All", selectedId == null) { onItem(null) }
        }
    }
}
