package app.pin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.channel.TilesViewModel
import app.items.ChooserRow
import app.model.Category

/**
 * One row of PinFlowHandler's lists, for items[index]. Kind 3 is the multiview chooser's category
 * column: the category's name, marked when it is at [third]'s index, in the accent while the
 * category pane ([second] 0) has the keys; a locked one that [first]'s view model has not unlocked
 * carries a lock. Kinds 0, 2 and 4 (PinFlowHandler kinds 0, 4 and 7, which nothing builds) draw
 * rows written nowhere.
 */
class ItemRowContent(
    private val items: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            3 -> {
                val category = items[index] as Category
                val loader = first as TilesViewModel
                val pane = second as MutableIntState
                val selected = third as MutableIntState
                ChooserRow(category.name, index == selected.intValue, pane.intValue == 0, category.isLocked && category.id !in loader.pending.value)
            }
        }
    }
}
