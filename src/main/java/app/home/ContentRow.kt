/*
 * Draws one horizontal row under a focusable header that reads "title · sortLabel". Each item is
 * shown by its toString text, with its progress entry appended when the map holds one. Clicking an
 * item passes the item itself to onSelect. The screen owns both focus requesters and the list
 * state, so focus targets and scroll position outlive recomposition.
 */
package app.home

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/** The scroll position of one content row, kept by its screen across recompositions. */
class ContentRowState(val listState: LazyListState = LazyListState())

/**
 * A titled row of content items (LatestRow: "Latest", sorted by "added"); [selectedId] marks the
 * item the screen has selected, [progress] holds watch progress by item.
 */
@Composable
fun ContentRow(
    title: String,
    items: List<*>,
    rowState: ContentRowState,
    progress: Map<*, *>,
    selectedId: String,
    focusRequester: FocusRequester,
    onSelect: (Any?) -> Unit,
    sortLabel: String,
    headerFocusRequester: FocusRequester,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The header takes focus on its own, so the screen can move focus to it through
        // headerFocusRequester.
        BasicText(
            "$title \u00b7 $sortLabel",
            Modifier.focusRequester(headerFocusRequester).focusable(),
            style = TextStyle(color = ColorPalette.textPrimary, fontSize = 20.sp, fontFamily = AppFonts.heading),
        )
        LazyRow(state = rowState.listState, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Only index 0 carries focusRequester, so with an empty list that requester is
            // attached to no node. Selection compares text: an item rendering as "42" is accented
            // when selectedId is "42".
            itemsIndexed(items) { index, item ->
                Text(
                    item.toString() + (progress[item]?.let { " \u00b7 $it" } ?: ""),
                    (if (index == 0) Modifier.focusRequester(focusRequester) else Modifier).clickable { onSelect(item) },
                    color = if (item.toString() == selectedId) ColorPalette.accent else ColorPalette.textSecondary,
                )
            }
        }
    }
}
