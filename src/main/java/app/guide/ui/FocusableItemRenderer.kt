/*
 * Renders one category row of a lazy list by index, attaching up to two focus requesters to the
 * row's modifier and binding the row's item into its callbacks. The first row gets the first-focus
 * requester when that is enabled, the row whose id equals selectedKey also gets the selected
 * requester, and the row whose id equals key is drawn as selected.
 */
package app.guide.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class FocusableItemRenderer(
    private val items: List<CategoryUi>,
    private val firstItemFocusable: Boolean,
    private val firstFocusModifier: FocusRequester,
    private val selectedFocusModifier: FocusRequester?,
    private val selectedKey: String?,
    private val key: String,
    private val onPrimaryAction: (CategoryUi) -> Unit,
    private val onSecondaryAction: (CategoryUi) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        var focusModifier: Modifier = Modifier
        if (firstItemFocusable && index == 0) {
            focusModifier = focusModifier.focusRequester(firstFocusModifier)
        }
        // The null check on item.id stops a row with no id from matching when selectedKey is also
        // null.
        if (selectedFocusModifier != null && item.id != null && item.id == selectedKey) {
            focusModifier = focusModifier.focusRequester(selectedFocusModifier)
        }
        ChannelUiComponents.showChannelItem(
            item = item,
            isSelected = item.id == key,
            onPrimaryAction = remember(onPrimaryAction, item) { { onPrimaryAction(item) } },
            onSecondaryAction = remember(onSecondaryAction, item) { { onSecondaryAction(item) } },
            modifier = focusModifier
        )
    }
}
