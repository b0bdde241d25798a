/*
 * Draws the live-TV search screen and turns its results into lazy-list items. ChannelSearchBody
 * shows the query it is given, while its on-screen keys write to keyboard.queryState, so the text
 * in the bar changes only once the caller passes the new query back in. The results column picks
 * one of four states in order: the prompt, the loading placeholders, the empty message, then a
 * summary line over a LazyColumn filled by SearchResultsContent. That content object lays out
 * category rows with optional headers, then channel rows whose actions carry each channel's
 * position in channelResults.
 */
package app.guide.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Category
import app.model.Channel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.TvIconButton
import icons.IconCache.searchIcon

/**
 * ChannelSearchContent variant 1: the top bar (back, the query with its caret, "Live TV only"), the
 * on-screen keyboard and the results: a prompt while the query is blank, placeholders while the
 * first channels load, "No results found", or the categories and channels found.
 */
@Composable
internal fun ChannelSearchBody(
    onBack: () -> Unit,
    query: String,
    focusRequester: FocusRequester,
    keyboard: SearchViewModel,
    listState: LazyListState,
    categoryResults: List<Category>,
    onItemSelect: (String) -> Unit,
    channelResults: List<Channel>,
    onListAction: () -> Unit,
    loading: Boolean,
) {
    Column {
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.CenterVertically) {
            TvIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", onBack, size = 56.dp)
            // The search field fills the width the 56 dp back button leaves. Its faint white fill
            // and its border are both drawn inside the same 18 dp rounded clip.
            Row(
                Modifier.weight(1f).height(72.dp).clip(RoundedCornerShape(18.dp)).background(Color(0x0FFFFFFF))
                    .border(1.dp, Color(0x24FFFFFF), RoundedCornerShape(18.dp)).padding(horizontal = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(searchIcon(), null, Modifier.size(26.dp), tint = ColorPalette.iconTint)
                // The bar tests isEmpty while the results column tests isBlank. After one Space
                // the bar shows the space instead of the placeholder, yet the results still show
                // the prompt.
                Text(if (query.isEmpty()) "Search channels\u2026" else query, color = if (query.isEmpty()) ColorPalette.secondaryText else ColorPalette.primaryText,
                    fontSize = 26.sp, fontFamily = AppFonts.displayFamily, maxLines = 1)
                BlinkingCaret()
                // The spacer takes the remaining width, which pushes the Live TV only badge to the
                // field's right end.
                Spacer(Modifier.weight(1f))
                Row(
                    Modifier.height(38.dp).clip(RoundedCornerShape(10.dp)).background(ColorPalette.chipBackground()).padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.LiveTv, null, Modifier.size(16.dp), tint = ColorPalette.accent)
                    Text("Live TV only", color = ColorPalette.accent, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.bodyFamily)
                }
            }
        }
        Row(Modifier.padding(top = 32.dp), horizontalArrangement = Arrangement.spacedBy(40.dp)) {
            Column(Modifier.width(540.dp)) {
                // Each chunk of six characters becomes one row. Every key has weight 1f, so a
                // shorter last chunk gives fewer, wider keys across the full 540 dp.
                alphanumericChars.chunked(6).forEachIndexed { rowIndex, row ->
                    Row(Modifier.fillMaxWidth().padding(bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        row.forEachIndexed { keyIndex, key ->
                            // The first key takes the initial focus; a key appends its character (ActionThunk 2).
                            val first = if (rowIndex == 0 && keyIndex == 0) Modifier.focusRequester(focusRequester) else Modifier
                            // Appends the key to whatever queryState holds now, read as a String,
                            // so pressing c after "ab" leaves "abc".
                            StyledLabel(key, Modifier.weight(1f).then(first)) { keyboard.queryState.value = (keyboard.queryState.value as String) + key }
                        }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The number given to SearchQueryAction picks its action, so the labels and
                    // numbers here must stay paired as Space 0, Delete 1 and Clear 2. Space's
                    // weight 2f gives it half the row against the two 1f keys.
                    StyledLabel("Space", Modifier.weight(2f), 16, SearchQueryAction(keyboard, 0)::invoke)
                    StyledLabel("Delete", Modifier.weight(1f), 16, SearchQueryAction(keyboard, 1)::invoke)
                    StyledLabel("Clear", Modifier.weight(1f), 16, SearchQueryAction(keyboard, 2)::invoke)
                }
            }
            Column(Modifier.weight(1f)) {
                // The branches are tried in order, so a blank query always shows the prompt, even
                // while results or a loading state remain from an earlier query.
                if (query.isBlank()) {
                    HeaderWithSubtitle("Search Live TV", "Type a channel name with the on-screen keyboard.\nResults only include live channels.")
                } else if (loading && channelResults.isEmpty()) {
                    // Placeholders only while the first channels load; results already shown stay.
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Box(Modifier.width(260.dp).height(14.dp).background(ColorPalette.surfaceHigh))
                        repeat(6) { Box(Modifier.width(520.dp).height(64.dp).clip(RoundedCornerShape(16.dp)).background(ColorPalette.surfaceHigh)) }
                    }
                } else if (channelResults.isEmpty() && categoryResults.isEmpty()) {
                    // Both lists are empty here only once loading is false. While loading, empty
                    // channels show the placeholders instead, even if categories were found.
                    HeaderWithSubtitle("No results found", "Nothing in your channels or categories matches \"$query\".\nTry fewer letters or a different spelling.")
                } else {
                    Row(Modifier.padding(bottom = 18.dp)) {
                        // With 3 categories and 12 channels the line reads RESULTS FOR "news" · 3
                        // CATEGORIES · 12 CHANNELS. With no categories the middle part drops to ·
                        // 12 CHANNELS.
                        val summary = " \u00b7 " + (if (categoryResults.isNotEmpty()) "${categoryResults.size} CATEGORIES \u00b7 " else "") + "${channelResults.size} CHANNELS"
                        Text("RESULTS FOR ", color = ColorPalette.mutedText(), fontSize = 14.sp, letterSpacing = 1.2.sp, fontFamily = AppFonts.labelFamily())
                        Text("\"$query\"", color = ColorPalette.accent, fontSize = 14.sp, letterSpacing = 1.2.sp, fontFamily = AppFonts.labelFamily())
                        Text(summary, color = ColorPalette.mutedText(), fontSize = 14.sp, letterSpacing = 1.2.sp, fontFamily = AppFonts.labelFamily())
                    }
                    // A new SearchResultsContent is built on each recomposition from the current
                    // lists, while listState keeps the scroll position across them.
                    LazyColumn(
                        state = listState, contentPadding = PaddingValues(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
                        content = SearchResultsContent(categoryResults, onItemSelect, channelResults, keyboard, onListAction),
                    )
                }
            }
        }
    }
}

/**
 * The search results as list items (CategoryListContent kind 0, which can't compile for its other
 * kinds): the categories found (one opens through [onItemSelect] with its key), then the channels (one is handed to the navigator with the list, RemoveItemAction, then [onPlay]).
 */
class SearchResultsContent(
    private val categoryResults: List<Category>,
    private val onItemSelect: (String) -> Unit,
    private val channelResults: List<Channel>,
    private val keyboard: SearchViewModel,
    private val onPlay: () -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Category rows come first, then channel rows. The headers are keyed items, while the rows
     * themselves get position-based keys from itemsIndexed.
     */
    override fun invoke(scope: LazyListScope) {
        // The headers come only with categories: with none, the channel rows have no header.
        if (categoryResults.isNotEmpty()) {
            // The two fixed header keys differ from each other, and the rows carry no string keys,
            // so no row can clash with a header.
            scope.item("__cat_header__") { ResultsHeader("CATEGORIES", 0.dp) }
            // Selecting a category passes its id, not its name, to onItemSelect.
            scope.itemsIndexed(categoryResults) { _, category -> CategoryItem(category.name) { onItemSelect(category.id) } }
            // The channels header is added only when both sections have rows. Its 10 dp top gap
            // separates it from the last category.
            if (channelResults.isNotEmpty()) scope.item("__ch_header__") { ResultsHeader("CHANNELS", 10.dp) }
        }
        // The index counts within channelResults only, with headers excluded, so RemoveItemAction
        // gets the channel's own position even below the category rows. A missing logoUrl is
        // passed on as an empty string.
        scope.itemsIndexed(channelResults) { index, channel ->
            ItemWithCount(channel.name, channel.number, channel.logoUrl ?: "", RemoveItemAction(keyboard, index, onPlay)::invoke)
        }
    }
}

/** A results section header (CategoryListContent kind 0 with SectionHeaderLambda). */
@Composable
private fun ResultsHeader(label: String, top: Dp) {
    // The top padding is the only difference between the two headers: 0 for the first section, and
    // 10 dp for the channels header that follows the categories.
    Text(label, Modifier.padding(top = top, bottom = 2.dp), color = ColorPalette.mutedText(), fontSize = 13.sp, fontWeight = FontWeight.Bold,
        letterSpacing = 1.2.sp, fontFamily = AppFonts.labelFamily())
}
