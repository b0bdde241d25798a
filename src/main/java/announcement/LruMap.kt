/*
 * Is a function object from LazyListScope to Unit that serves as a lazy list's content block.
 * Invoking it adds one row per element of items, each drawn by EpisodeListContent with its index
 * and the shared state holders. The lists come in untyped and are cast back when each row is
 * built.
 */
package announcement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.announcements.ResolvedBroadcastChannel

/**
 * The event page's list content (EventDetailContent): one [EpisodeListContent] row per detail
 * item, with the page's state holders passed on.
 */
class LruMap(
    private val items: List<Any?>,
    private val keys: List<Any?>,
    private val selectedChannel: ResolvedBroadcastChannel?,
    private val options: ListAccessor,
    private val state: MutableState<PpvDetailsState>,
    private val optionsVisible: MutableState<Boolean>,
    private val focusedSlot: IntState,
    private val hasFavorite: Boolean,
    private val selectedOption: IntState,
) : (LazyListScope) -> Unit {
    /**
     * The list casts are unchecked, so a wrong element type fails only where an element is read.
     * The IntState holders are cast to MutableIntState, so callers must pass mutable ones or a
     * ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // The row count comes from items alone; keys does not affect it.
        scope.items(items.size) { index ->
            EpisodeListContent(
                index,
                items as List<DetailItem>,
                keys as List<ResolvedBroadcastChannel>,
                selectedChannel,
                options,
                state,
                optionsVisible,
                focusedSlot as MutableIntState,
                hasFavorite,
                selectedOption as MutableIntState,
            )
        }
    }
}
