/*
 * Renders the person at index in items, as a card when kind is 0 or 1 and as a row for any other
 * kind.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.detail.ui.PersonRow
import app.model.Person

private class ItemComposable(
    private val kind: Int,
    private val items: List<Person>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val person = items[index]
        when (kind) {
            0, 1 -> app.player.ui.PersonCard(person)
            else -> PersonRow(person)
        }
    }
}
