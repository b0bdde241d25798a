/*
 * Compose building blocks for the series screens: selectable chips and tiles, horizontal card
 * rows, titled sections and the series detail panel. A CategorySection starts a loader that fills
 * a nullable items state, shows a skeleton until it is set, and then hands the list to
 * ItemSection. ItemSection builds series keys from its items, observes their posters in the view
 * model's posterStore, and gives that one posters state to every SeriesCard in the row.
 * DetailPanel collects many view model flows into States and passes them to SeriesDetailContent
 * inside ScreenFrame. Effects keyed on the selected series and on the episode list run loaders and
 * a retry loop beside that content.
 */
@file:JvmName("SectionsUi")

package app.series

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.ui.tvClickable as dpadClickable
import app.tv.ui.focusHighlight as focusFrame
import app.layout.ScreenFrame
import app.model.Channel
import app.shared.UiHelpers.SkeletonScreen as SkeletonList
import app.shared.UiHelpers.skeletonBrush as rememberSkeletonState
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import kotlinx.coroutines.CoroutineScope

/**
 * Text style with a soft black shadow (about 90% alpha) drawn 2 px below the glyphs with a 14 px
 * blur.
 */
val placeholderStyle = TextStyle(
    shadow = Shadow(
        color = Color(0xE6000000),
        offset = Offset(0f, 2f),
        blurRadius = 14f
    )
)

// ── Toggle chip ─────────────────────────────────────────────────
@Composable
fun ToggleChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Set by onFocusChanged and read by focusFrame, so the frame redraws on each focus change;
    // remember keeps the flag across recompositions.
    var focused by remember { mutableStateOf(false) }
    // When selected, the chip passes an amber-tinted fill and border to focusFrame in place of the
    // palette chip colours. Padding comes last in the chain, so the clickable and framed area
    // includes the padded space.
    Box(
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .focusFrame(
                focused,
                RoundedCornerShape(20.dp),
                if (selected) Color(0x1FF5A524) else ColorPalette.chipBackground,
                ColorPalette.chipHighlight,
                null,
                if (selected) Color(0x80F5A524) else ColorPalette.chipBorder
            )
            .dpadClickable(onClick, false)
            .padding(horizontal = 18.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        // Selected chips use muted, bold text; maxLines = 1 stops a long label from making the
        // chip taller.
        Text(
            label,
            color = if (selected) ColorPalette.textMuted else ColorPalette.textLight,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            fontFamily = AppFonts.regular,
            maxLines = 1
        )
    }
}

// ── Toggle tile ─────────────────────────────────────────────────
@Composable
fun ToggleTile(label: String, selected: Boolean, onClick: () -> Unit) {
    // Focus state drives both the fill and the border below; it starts false until the tile first
    // gains focus.
    var focused by remember { mutableStateOf(false) }
    // Clip comes before background so the fill follows the 26 dp rounded shape. The fill puts
    // selected before focused, but the border puts focused before selected. A tile that is both
    // selected and focused therefore gets the tileSelected fill with a 2 dp textMuted border.
    Box(
        modifier = Modifier
            .height(52.dp)
            .clip(RoundedCornerShape(26.dp))
            .onFocusChanged { focused = it.isFocused }
            .background(
                color = if (selected) ColorPalette.tileSelected else if (focused) Color(0x1AFFFFFF) else Color.Transparent
            )
            .border(
                width = if (focused) 2.dp else 1.dp,
                color = if (focused) ColorPalette.textMuted else if (selected) Color(0x80F5A524) else Color.Transparent,
                shape = RoundedCornerShape(26.dp)
            )
            .dpadClickable(onClick, false)
            .padding(horizontal = 26.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text turns white and bold when the tile is selected or focused; otherwise it stays light
        // and normal weight.
        Text(
            label,
            color = if (!selected && !focused) ColorPalette.textLight else ColorPalette.pureWhite,
            fontSize = 19.sp,
            fontWeight = if (!selected && !focused) FontWeight.Normal else FontWeight.Bold,
            fontFamily = AppFonts.regular
        )
    }
}

// ── Continue Watching row ────────────────────────────────────────
@Composable
fun ContinueWatchingRow(list: List<Channel>, onFirst: (Channel) -> Unit, onSecond: (Channel) -> Unit) {
    // Heading above a horizontally scrolling row of continue-watching cards.
    Column {
        Text(
            "Continue Watching",
            color = ColorPalette.pureWhite, fontSize = 24.sp,
            fontFamily = AppFonts.bold, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // Every card receives both callbacks; ContinueWatchingCard decides which action calls
        // which.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(22.dp)) {
            items(list) { channel -> ContinueWatchingCard(channel, onFirst, onSecond) }
        }
    }
}

// ================================================================
// ItemSection — titled horizontal row section
// ================================================================

@Composable
fun ListRow(list: List<Channel>, selectedId: Long?, onSelect: (Channel) -> Unit) {
    // selectedId may be null; it is passed unchanged to each ListRowItem to compare against.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(list) { item -> ListRowItem(item, selectedId, onSelect) }
    }
}

/**
 * Renders a titled header row with an optional footnote and badge, then a lazy row of SeriesCards
 * that share posters and focus requesters.
 */
@Composable
fun ItemSection(
    title: String,
    items: List<Channel>,
    viewModel: SeriesViewModel,
    subtitle: String,
    focusRequester: FocusRequester,
    onItemClick: (Channel) -> Unit,
    footnote: String? = null,
    secondFocus: FocusRequester? = null,
    secondary: String? = null          // secondary label next to the title when set
) {
    // Keys of the items that have one; the poster flow is rebuilt only when items change
    val postersFlow = remember(items) {
        // mapNotNull drops items whose buildSeriesKey is null, so a list with no keys observes an
        // empty key list.
        viewModel.posterStore.observe(
            items.mapNotNull { viewModel.buildSeriesKey(it) }
        )
    }
    // The empty initial map lets cards compose before the store's first emission.
    val posters = postersFlow.collectAsState(initial = emptyMap())

    // Runs again whenever items change
    LaunchedEffect(items) { (SeriesNameLoader(viewModel, items, null) as suspend CoroutineScope.() -> Unit)(this) }

    Column {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Section title
            Text(
                title,
                color = ColorPalette.pureWhite,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bold
            )
            // The footnote uses the title's 24 sp size, but in normal weight and the textState
            // colour, 8 dp after the title.
            if (footnote != null) {
                Spacer(Modifier.width(8.dp))
                Text(
                    footnote,
                    color = ColorPalette.textState,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.bold
                )
            }
            // The secondary label is drawn as an amber FootnoteText badge, 12 dp after whatever
            // text precedes it.
            if (secondary != null) {
                Spacer(Modifier.width(12.dp))
                FootnoteText(secondary)
            }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Each card gets the same posters State, subtitle and both focus requesters;
            // secondFocus may be null.
            items(items) { item ->
                SeriesCard(item, viewModel, subtitle, focusRequester, secondFocus, onItemClick, posters)
            }
        }
    }
}

// Loads the section's items for categoryId; a skeleton shows while they are null
@Composable
fun CategorySection(
    categoryId: String,
    title: String,
    viewModel: SeriesViewModel,
    subtitle: String,
    focusRequester: FocusRequester,
    onItemClick: (Channel) -> Unit,
    secondary: String?
) {
    // Keyed on categoryId, so switching category resets the state to null and brings the skeleton
    // back instead of leaving the previous category's items on screen.
    val itemsState = remember(categoryId) { mutableStateOf<List<Channel>?>(null) }
    // The loader writes into itemsState; a new categoryId cancels the running effect and starts a
    // new one.
    LaunchedEffect(categoryId) { SectionItemsLoader(viewModel, categoryId, itemsState) }

    val items = itemsState.value
    // Null means still loading: a skeleton list and a 50 dp gap hold the space.
    if (items == null) {
        Column {
            SkeletonList(rememberSkeletonState(), 0, 0f, 0f, false)
            Spacer(Modifier.height(50.dp))
        }
    } else if (items.isEmpty()) {
        // A loaded but empty category collapses to a 1 dp spacer, so no header appears.
        Spacer(Modifier.height(1.dp))
    } else {
        // footnote and secondFocus keep their null defaults; secondary is named because it follows
        // those defaulted parameters.
        ItemSection(
            title,
            items,
            viewModel,
            subtitle,
            focusRequester,
            onItemClick,
            secondary = secondary
        )
    }
}

// ================================================================
// DetailPanel — series detail screen
// ================================================================

@Composable
fun DetailPanel(
    onHomeClick: () -> Unit,
    onLiveTvClick: (app.model.Channel) -> Unit,
    onMoviesClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onNavigate: () -> Unit,
    viewModel: SeriesViewModel,
) {
    // Each flow is kept as a State and passed on whole, so SeriesDetailContent and the effects
    // read the current value when they run.
    val epList = viewModel.episodeCountFlow.collectAsState()
    val seasons = viewModel.playlistsFlow.collectAsState()
    val selectedSeason = viewModel.selectedPlaylist.collectAsState()
    val favorites = viewModel.episodesFlow.collectAsState()
    val progress = viewModel.recentContentFlow.collectAsState()
    val isLoading = viewModel.playlistFlow.collectAsState()
    val error = viewModel.groupsUpdatingFlow.collectAsState()
    val selectedEpisode = viewModel.selectedChannel.collectAsState()
    val series = viewModel.selectedSeries.collectAsState()

    // Keys for the series effect below
    val selTitle = series.value?.title
    // Only title and poster are used as effect keys, so changes to other series fields do not
    // restart the series loader.
    val selPoster = series.value?.posterUrl

    // Restarts whenever the selected series' title or poster changes; the loader receives the live
    // series State.
    LaunchedEffect(selTitle, selPoster) { SeriesViewModelLoader(viewModel, series) }
    // Restarts each time the episode list value changes, which cancels the previous run.
    LaunchedEffect(epList.value) { (LatestEffect(viewModel, selectedEpisode, epList, null) as suspend CoroutineScope.() -> Unit)(this) }

    // Remembered so the content and RetryLoop keep the same requester objects across
    // recompositions.
    val firstFocus = remember { FocusRequester() }
    val secondFocus = remember { FocusRequester() }
    val seriesKey = viewModel.seriesKey
    val listState = rememberLazyListState()

    // Back on this screen always calls onHomeClick.
    BackHandler(onBack = onHomeClick)

    ScreenFrame(null) {
        SeriesDetailContent(
            series, selectedEpisode, onHomeClick, onMoviesClick, onSearchClick, viewModel,
            onSettingsClick, onNavigate, epList, seasons, listState, isLoading, error, favorites,
            selectedSeason, onLiveTvClick, seriesKey, progress, secondFocus, firstFocus
        )
    }

    // True for a null list and for an empty one. The retry effect relaunches only when this flips,
    // for example when a list goes from empty to five episodes.
    val noEpisodes = epList.value.isNullOrEmpty()
    LaunchedEffect(noEpisodes) { RetryLoop(epList, seriesKey, secondFocus, firstFocus)() }
}

@Composable
fun FootnoteText(text: String) {
    // Small amber badge: clip comes first, so both the fill and the 1 dp border follow the 7 dp
    // rounded corners; padding sits inside the border.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(7.dp))
            .background(Color(0x1FF5A524))
            .border(1.dp, Color(0x66F5A524), RoundedCornerShape(7.dp))
            .padding(horizontal = 9.dp, vertical = 3.dp),
        color = ColorPalette.textMuted,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.regular,
        maxLines = 1
    )
}
