/*
 * Draws one chip for the item at the given lazy-list index, with the chip style chosen by kind: 0
 * gives a filter chip, 1 a toggle chip, and any other value a pill chip.
 */
package app.guide.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.series.ToggleChip
import androidx.compose.foundation.lazy.LazyItemScope

internal class RecordingItemsList(
    private val kind: Int,
    private val items: List<RecordingItem>,
    private val selectedId: Long?,
    private val onItemClick: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val label = item.label
        // A null selectedId marks no item as selected.
        val selected = selectedId != null && selectedId == item.id
        // The click action is remembered per callback and item, so recomposition reuses it until
        // one of them changes.
        val onClick = remember(onItemClick, item) { ItemClickAction(onItemClick, item, kind) }
        when (kind) {
            0 -> FilterSelectionChip(label, selected, onClick)
            1 -> ToggleChip(label, selected, onClick)
            else -> PillToggleChip(label, selected, onClick)
        }
    }
}
