package app.lists

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import app.channel.TilesViewModel
import app.items.ChooserRow
import app.model.Category

/**
 * The chooser's category column (kind 6 of the merged list content): each category's name, the one
 * at [index] marked, in the accent while the category pane ([pane] 0) has the keys; a locked one
 * that [loader] has not unlocked carries a lock.
 */
class LazyListContent(
    private val items: List<*>,
    private val loader: TilesViewModel,
    private val pane: MutableIntState,
    private val index: MutableIntState,
    kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(items) { i, item ->
            val category = item as Category
            ChooserRow(category.name, i == index.intValue, pane.intValue == 0, category.isLocked && category.id !in loader.pending.value)
        }
    }
}
