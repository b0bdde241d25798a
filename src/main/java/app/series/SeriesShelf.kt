package app.series

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Channel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton

/** Scroll position of a series shelf, kept by the browse screen across recompositions. */
class ShelfState(val listState: LazyListState = LazyListState())

/**
 * A titled row of series. The first item takes focusRequester when this shelf's key is the
 * selected one; Down from the row goes to nextFocusRequester.
 */
@Composable
fun <T> SeriesShelf(
    title: String,
    items: List<T>,
    state: ShelfState,
    selectedKey: String,
    focusRequester: FocusRequester,
    onItemClick: (T) -> Unit,
    key: String,
    nextFocusRequester: FocusRequester,
) {
    Column(Modifier.padding(start = 60.dp)) {
        Text(title, color = ColorPalette.textLight, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.heading)
        LazyRow(
            state = state.listState,
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            modifier = Modifier.focusProperties { down = nextFocusRequester },
        ) {
            itemsIndexed(items) { index, item ->
                val modifier = if (index == 0 && selectedKey == key) Modifier.focusRequester(focusRequester) else Modifier
                ChoiceButton((item as? Channel)?.name ?: item.toString(), { onItemClick(item) }, modifier)
            }
        }
    }
}
