/*
 * Forwards each category list downstream, keeping only categories of the given playlist when
 * itemId is set.
 */
package app.player.ui

import app.model.Category
import kotlinx.coroutines.flow.FlowCollector

private class ItemFilteringFlow(
    private val upstream: FlowCollector<Any?>,
    private val itemId: Long?,
    private val items: List<Category>
) : FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        var list = value
        if (itemId != null) {
            list = list.filter { it.playlistId == itemId }
        }
        // Locks are cleared when filtering by playlist or when items holds at most one category.
        if (items.size <= 1 || itemId != null) {
            list = list.map { it.copy(isLocked = false) }
        }
        upstream.emit(list)
    }
}
