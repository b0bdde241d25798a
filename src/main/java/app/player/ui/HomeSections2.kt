/*
 * Compose building blocks for a TV home screen: a details screen that gathers the view model's
 * flows and hands them to a vertical list of horizontal content rows, plus the chips, badges and
 * captions those rows use. showDetailsScreen collects the view model's state flows and launches
 * effects keyed on the selected channel, two metadata fields and the item list. It passes the
 * collected values down to showContentRows, which decides which rows appear. Each titled row
 * subscribes to a metadata flow for its own channels and gives the resulting map to its posters,
 * while category rows first load their channels by name and show a skeleton until then. Choices
 * travel back up through callbacks: chip taps call setPlaylistFilter, and card taps either select
 * a channel or reach the caller's handler.
 */
@file:JvmName("HomeSections2")

package app.player.ui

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import app.model.Channel
import app.model.MovieDetails
import app.model.MovieMetadata
import app.model.Playlist
import com.telvivik.player.data.local.dao.PlaylistCategoryRow
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.focusHighlight
import app.tv.ui.tvClickable
import app.shared.UiHelpers.SkeletonScreen as LoadingPlaceholder
import app.shared.UiHelpers.skeletonBrush as rememberLoadingPlaceholderState
import app.tv.ui.ScreenContainer as TvScreenContainer
import kotlinx.coroutines.CoroutineScope

/**
 * Text style with a drop shadow
 */
val defaultStyle = TextStyle(
    shadow = Shadow(
        color = Color(0xE6000000),
        offset = Offset(0f, 2f),
        blurRadius = 14f
    )
)

/**
 * Loads one category's channels by name and shows them as a titled row. The row heading is
 * trailerUrl, and callers pass the category name as both title and trailerUrl; getSeasonEpisodes
 * becomes the row's hint badge. A null list shows a skeleton with a 50 dp gap, an empty list
 * collapses to a 1 dp spacer instead of an empty titled row, and anything else goes to
 * showTitledList.
 */
@Composable
fun showSection(
    title: String,
    trailerUrl: String,
    viewModel: VodPlayerViewModel,
    contentId: Map<String, Any>,
    videoUrl: String,
    trailerNotAvailable: FocusRequester,
    onSeasonSelected: (Channel) -> Unit,
    getSeasonEpisodes: String
) {
    // null while loading, empty when nothing was found
    val episode = remember(title) { mutableStateOf<List<Channel>?>(null) }

    // Keyed on title like the remembered state above, so a new title resets to the loading state
    // and starts a fresh load, while recompositions with the same title load only once.
    LaunchedEffect(title) {
        episode.value = viewModel.loadItems(title)
    }

    val episodes = episode.value
    if (episodes == null) {
        Column {
            LoadingPlaceholder(rememberLoadingPlaceholderState(), 0, 0f, 0f, false)
            Spacer(modifier = Modifier.height(50.dp))
        }
    } else if (episode.value!!.isEmpty()) {
        Spacer(modifier = Modifier.height(1.dp))
    } else {
        // Arguments map by position: trailerUrl is the heading, videoUrl the section key,
        // trailerNotAvailable the focus requester and onSeasonSelected the click handler.
        // getSeasonEpisodes goes to showTitledList's hint parameter, which is named viewModel
        // there, not to its view model.
        showTitledList(
            trailerUrl,
            episode.value!!,
            viewModel,
            contentId,
            videoUrl,
            trailerNotAvailable,
            onSeasonSelected,
            viewModel = getSeasonEpisodes
        )
    }
}

/**
 * Shows a fixed Continue Watching heading over a horizontal row of ChannelCards, one per entry and
 * with no item keys. A click and a long click on the same card go to different callbacks;
 * showContentRows passes favorites here, with a click selecting the channel and a long click
 * calling its onChannelSelected.
 */
@Composable
fun showContinueWatching(
    list: List<Channel>,
    onItemClick: (Channel) -> Unit,
    onChipClick: (Channel) -> Unit
) {
    Column {
        Text(
            text = "Continue Watching",
            modifier = Modifier.padding(bottom = 16.dp),
            color = ColorPalette.textLight,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.bold
        )

        LazyRow(horizontalArrangement = Arrangement.spacedBy(22.dp)) {
            items(list) { channel ->
                ChannelCard(
                    channel = channel,
                    onClick = { onItemClick(channel) },
                    onLongClick = { onChipClick(channel) }
                )
            }
        }
    }
}

/**
 * Draws a heading row over a row of PosterCards and keeps a live metadata map for the listed
 * channels. The heading holds the title, optional watchProgress text and an optional hint badge.
 * Despite the names, contentList is the view model and seasonNumber goes to each card as extras.
 * initialEpisodeIndex is the section key, onEpisodeClick every card's focus requester, resumeMap
 * the click handler and tertiary each card's secondary requester.
 */
@Composable
fun showTitledList(
    title: String,
    list: List<Channel>,
    contentList: VodPlayerViewModel,
    seasonNumber: Map<String, Any>,
    initialEpisodeIndex: String,
    onEpisodeClick: FocusRequester,
    resumeMap: (Channel) -> Unit,
    watchProgress: String? = null,
    tertiary: FocusRequester? = null,
    viewModel: String? = null
) {
    // Remembered per list instance, so recompositions reuse one flow; only a new list builds new
    // keys and a new subscription. mapNotNull drops channels whose buildCacheKey is null: with
    // three channels and one lacking a key, observeMetadata is asked for two.
    val playlistFlow = remember(list) {
        val watchList = list.mapNotNull { contentList.buildCacheKey(it) }
        contentList.metadataStore.observeMetadata(watchList)
    }

    // Starts as an empty map, so posters render before the first emission and receive metadata on
    // a later recomposition.
    val state = playlistFlow.collectAsState(emptyMap())

    // Runs SavePlaylistEntries with the view model and the list once per new list; if the list
    // changes while it is still running, it is cancelled and restarted.
    LaunchedEffect(list) {
        (SavePlaylistEntries(contentList, list, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    Column {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = ColorPalette.textLight,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.bold
            )
            // watchProgress is plain text beside the title in the glow colour; showContentRows
            // passes words such as added and movies here.
            if (watchProgress != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = watchProgress,
                    color = ColorPalette.glowColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.bold
                )
            }
            // viewModel here is a String shown as a badge; category sections pass their item count
            // through it.
            if (viewModel != null) {
                Spacer(modifier = Modifier.width(12.dp))
                showHint(viewModel)
            }
        }

        // Every card gets the whole state.value map rather than its own entry, along with the same
        // section key and focus requesters.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            items(list) { channel ->
                PosterCard(
                    channel = channel,
                    viewModel = contentList,
                    sectionKey = initialEpisodeIndex,
                    focusRequester = onEpisodeClick,
                    secondaryFocusRequester = tertiary,
                    playlist = state.value,
                    extras = seasonNumber,
                    onClick = { resumeMap(channel) }
                )
            }
        }
    }
}

/**
 * Chip whose look depends on two flags. selected picks the tinted background, border and text
 * colour. Focus is tracked locally from onFocusChanged and passed to focusHighlight together with
 * the focused background. Clicks go through tvClickable with false as its second argument.
 */
@Composable
fun showToggleChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Not keyed, so the flag survives recomposition and changes only on focus events from this
    // Box.
    val isFocused = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .onFocusChanged { isFocused.value = it.isFocused }
            .focusHighlight(
                isFocused.value,
                RoundedCornerShape(20.dp),
                if (selected) Color(0x1FF5A524) else ColorPalette.chipBackground,
                ColorPalette.chipFocusedBackground,
                null,
                if (selected) Color(0x80F5A524) else ColorPalette.chipBorder
            )
            .tvClickable(onClick, false)
            .padding(horizontal = 18.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        // The selected state alone decides colour and weight here; focus only affects the
        // highlight around it.
        Text(
            text = label,
            color = if (selected) ColorPalette.primaryDark else ColorPalette.textMuted,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            fontFamily = AppFonts.regular,
            maxLines = 1
        )
    }
}

/**
 * Light semibold caption that uses defaultStyle, so it carries the drop shadow defined above.
 */
@Composable
fun showCaption(text: String) {
    Text(
        text = text,
        color = ColorPalette.textLight,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.regular,
        style = defaultStyle
    )
}

/**
 * Outlined badge: clipped and bordered with the same 7 dp rounding, padded inside the border, with
 * no background fill.
 */
@Composable
fun showSubtitle(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(7.dp))
            .border(1.dp, Color(0x40FFFFFF), RoundedCornerShape(7.dp))
            .padding(horizontal = 9.dp, vertical = 4.dp)
    ) {
        Text(
            text = text,
            color = Color(0xFFD7DAE0),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.regular
        )
    }
}

/**
 * Playlist filter row: an All chip, then one chip per playlist, each reporting its id (or null for
 * All) through onChannelSelect. A chip is selected when its id equals selectedChannel. With
 * selectedChannel = 5, only the playlist whose id is 5 lights up, and an id that matches no
 * playlist leaves every chip unselected.
 */
@Composable
fun showPlaceholder(
    list: List<Playlist>,
    selectedChannel: Long?,
    onChannelSelect: (Long?) -> Unit
) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // "All" is chosen exactly when no playlist is.
        item("__all__") { showToggleChip("All", selectedChannel == null) { onChannelSelect(null) } }
        // Unlike All, these items have no key, so chip slots follow list position.
        items(list) { playlist ->
            showToggleChip(playlist.name, selectedChannel == playlist.id) { onChannelSelect(playlist.id) }
        }
    }
}

/**
 * Builds the vertical home list inside HomeScreen, scrolled by categoryId5 so the caller holds the
 * scroll position. Roles differ from names: all feeds the Favorites row, vod the 4K row, series
 * the category sections and filteredChannels the playlist chips. getFullMetadataAsync becomes each
 * card's extras and categoryId2 the section key. categoryId3 and categoryId4 are the focus
 * requesters, and channelName handles continue-watching taps.
 */
@Composable
fun showContentRows(
    contentList: List<Channel>,
    favorites: List<Channel>,
    all: List<Channel>,
    vod: List<Channel>,
    series: List<PlaylistCategoryRow>,
    filteredChannels: List<Playlist>,
    categoryId: Long?,
    onChannelSelected: (Channel) -> Unit,
    getFullMetadataAsync: Map<String, Any>,
    contentList2: VodPlayerViewModel,
    categoryId2: String,
    categoryId3: FocusRequester,
    categoryId4: FocusRequester,
    categoryId5: LazyListState,
    channelName: (Channel) -> Unit
) {
    HomeScreen {
        LazyColumn(
            state = categoryId5,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // A single playlist offers no choice, so its chip row is left out.
            if (filteredChannels.size > 1) {
                item("__chips__") {
                    // Picking a chip calls setPlaylistFilter with the playlist id, or null for
                    // All; the new choice comes back in as categoryId.
                    showPlaceholder(filteredChannels, categoryId) { contentList2.setPlaylistFilter(it) }
                }
            }
            if (favorites.isNotEmpty()) {
                item {
                    // The continue-watching block is built from favorites and has no key; a tap
                    // goes to channelName and a long press to onChannelSelected.
                    showContinueWatching(favorites, channelName, onChannelSelected)
                }
            }
            // Empty lists are dropped: Latest (with the menu requester), Favorites and 4K, each under
            // its own title with the same section key, then a section per category by its name.
            if (contentList.isNotEmpty()) {
                item("latest") {
                    showTitledList("Latest", contentList, contentList2, getFullMetadataAsync, categoryId2, categoryId3, onChannelSelected, "added", categoryId4)
                }
            }
            if (all.isNotEmpty()) {
                item("favorites") { showTitledList("Favorites", all, contentList2, getFullMetadataAsync, categoryId2, categoryId3, onChannelSelected) }
            }
            if (vod.isNotEmpty()) {
                item("fourk") { showTitledList("4K", vod, contentList2, getFullMetadataAsync, categoryId2, categoryId3, onChannelSelected, "movies") }
            }
            // Keys join playlistId and name, for example 3:Drama. Lazy list keys must be unique,
            // so one playlist cannot list the same category name twice. Each section loads its own
            // channels by name and shows its count as the hint badge.
            items(series, key = { "${it.playlistId}:${it.name}" }) { category ->
                showSection(category.name, category.name, contentList2, getFullMetadataAsync, categoryId2, categoryId3, onChannelSelected, "${category.count}")
            }
        }
    }
}

/**
 * Top-level screen that collects the view model's state flows and keeps details for the selected
 * channel. It lays out a DetailsPane, when a channel is selected, above the content rows. empty
 * handles both the system back key and the pane's back, and onBack receives a channel picked in
 * the rows. source plays and isFavorite toggles favourite; hasNextVideo and getNextVideo feed the
 * pane's next actions. contentType is the view model.
 */
@Composable
fun showDetailsScreen(
    empty: () -> Unit,
    onBack: (Channel) -> Unit,
    source: () -> Unit,
    isFavorite: () -> Unit,
    hasNextVideo: () -> Unit,
    getNextVideo: () -> Unit,
    contentType: VodPlayerViewModel
) {
    val items = contentType.items.collectAsState()
    val favorites = contentType.favorites.collectAsState()
    val recent = contentType.recent.collectAsState()
    val categories = contentType.categories.collectAsState()
    val movies = contentType.movies.collectAsState()
    val series = contentType.series.collectAsState()
    val selectedCategoryId = contentType.selectedCategoryId.collectAsState()
    val watchProgress = contentType.watchProgress.collectAsState()
    val searchResults = contentType.searchResults.collectAsState()
    val selectedChannel = contentType.selectedChannel.collectAsState()
    val metadata = contentType.metadata.collectAsState()

    // Details of the selected channel, reloaded whenever the selection changes
    val contentList = remember { mutableStateOf<MovieDetails?>(null) }

    // Keyed on the id rather than the channel object, so a new instance with the same id does not
    // reload. contentList is not cleared first, so earlier details stay until loadDetails returns,
    // and a cleared selection calls loadDetails with null.
    val selectedId = selectedChannel.value?.id
    LaunchedEffect(selectedId) {
        contentList.value = contentType.loadDetails(selectedChannel.value)
    }

    val streamId = metadata.value?.imdbId
    val metadataCategoryId = metadata.value?.backdropUrl
    // Only a change of imdbId or backdropUrl reruns this. Edits to other metadata fields do not
    // reach onMetadataChanged.
    LaunchedEffect(streamId, metadataCategoryId) {
        contentType.onMetadataChanged(metadata.value)
    }

    // Reruns ItemSelectionContinuation whenever the item list value changes. It gets the
    // selectedChannel and items states rather than their values, so it can read current values
    // while running.
    val itemList = items.value
    LaunchedEffect(itemList) {
        (ItemSelectionContinuation(contentType, selectedChannel, items, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    val contentFocus = remember { FocusRequester() }
    val menuFocus = remember { FocusRequester() }
    // contentSource is read directly rather than collected, and becomes the section key for every
    // row.
    val getFullMetadataAsync = contentType.contentSource
    val contentList2 = rememberLazyListState()

    // Back on this screen always calls empty, whether or not a channel is selected.
    BackHandler(onBack = empty)

    TvScreenContainer(null) { Column {
        val channel = selectedChannel.value
        // Without a selected channel the pane is skipped and the rows fill the column.
        if (channel != null) {
            DetailsPane(
                channel = channel,
                metadata = unwrapState(metadata),
                details = unwrapStatus(contentList),
                related = recent.value,
                onBack = empty,
                onPlay = source,
                onToggleFavorite = isFavorite,
                onPlayNext = hasNextVideo,
                onNextVideo = getNextVideo,
                viewModel = contentType
            )
        }
            // items is null until loaded; the rows then get an empty list, so no Latest row
            // appears. watchProgress.value becomes the cards' extras map.
            showContentRows(
                contentList = items.value ?: emptyList(),
                favorites = favorites.value,
                all = categories.value,
                vod = movies.value,
                series = series.value,
                filteredChannels = searchResults.value,
                categoryId = selectedCategoryId.value,
                onChannelSelected = onBack,
                getFullMetadataAsync = watchProgress.value,
                contentList2 = contentType,
                categoryId2 = getFullMetadataAsync,
                categoryId3 = contentFocus,
                categoryId4 = menuFocus,
                categoryId5 = contentList2,
                channelName = { contentType.selectChannel(it) }
            )
    } }

    // Move focus to the menu when there is nothing to show, otherwise to the content
    val isEmpty = items.value.isNullOrEmpty()
    // Keyed on the emptiness flag rather than the list, so focus moves only when the screen
    // switches between empty and non-empty, not on every new item list.
    LaunchedEffect(isEmpty) {
        if (items.value.isNullOrEmpty()) {
            menuFocus.requestFocus()
        } else {
            contentFocus.requestFocus()
        }
    }
}

/**
 * Pill-shaped filter button, 52 dp high with 26 dp corners (half the height), so the ends are
 * fully round; label is the selected flag. The background is accent when selected, faint white
 * when only focused and clear otherwise. The border is 2 dp dark primary when focused, 1 dp tinted
 * when only selected and invisible otherwise. Text is muted and semibold only when neither
 * selected nor focused.
 */
@Composable
fun showFilterChip(filter: String, label: Boolean, onChannelSelect: () -> Unit) {
    val isFocused = remember { mutableStateOf(false) }

    // clip comes before background so the fill follows the rounded shape.
    Box(
        modifier = Modifier
            .height(52.dp)
            .clip(RoundedCornerShape(26.dp))
            .onFocusChanged { isFocused.value = it.isFocused }
            .background(
                if (label) ColorPalette.accent
                else if (isFocused.value) Color(0x1AFFFFFF)
                else Color.Transparent
            )
            .border(
                if (isFocused.value) 2.dp else 1.dp,
                if (isFocused.value) ColorPalette.primaryDark
                else if (label) Color(0x80F5A524)
                else Color.Transparent,
                RoundedCornerShape(26.dp)
            )
            .tvClickable(onChannelSelect, false)
            .padding(horizontal = 26.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = filter,
            color = if (!label && !isFocused.value) ColorPalette.textMuted else ColorPalette.textLight,
            fontSize = 19.sp,
            fontWeight = if (!label && !isFocused.value) FontWeight.SemiBold else FontWeight.Bold,
            fontFamily = AppFonts.regular
        )
    }
}

/**
 * Filled single-line badge in the tinted accent style; showTitledList places it after the title
 * for its hint text.
 */
@Composable
fun showHint(episodeTitle: String) {
    Text(
        text = episodeTitle,
        modifier = Modifier
            .clip(RoundedCornerShape(7.dp))
            .background(Color(0x1FF5A524))
            .border(1.dp, Color(0x66F5A524), RoundedCornerShape(7.dp))
            .padding(horizontal = 9.dp, vertical = 3.dp),
        color = ColorPalette.primaryDark,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.regular,
        maxLines = 1
    )
}

/**
 * Reading value during the caller's composition still records the read, so DetailsPane gets new
 * metadata when the state changes.
 */
private fun unwrapState(state: State<MovieMetadata?>): MovieMetadata? {
    return state.value
}

/**
 * The same holds for the details state: a new loadDetails result recomposes the caller.
 */
private fun unwrapStatus(status: MutableState<MovieDetails?>): MovieDetails? {
    return status.value
}
