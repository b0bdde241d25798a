package app.guide

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.model.Channel

/** Scorre la lista fino all'indice selezionato, se valido, ignorando eventuali errori. */
class ScrollToItemEffect(
    private val items: List<Channel>,
    private val indexState: MutableIntState,
    @Suppress("BanMutableState") private val scrollState: LazyListState,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        val max = items.size
        // An index outside the current list, such as -1 or one left over from a longer list, does
        // nothing instead of being passed to scrollToItem.
        if (indexState.intValue in 0 until max) {
            try {
                scrollState.scrollToItem(indexState.intValue)
            } catch (e: Throwable) {
                // fire and forget
            }
        }
    }
}
