/*
 * Builds the series home page and its pieces. One function maps the home's states into the hero's
 * SeriesDetails and SeriesItem, turns category rows into Category entries (null until the first
 * load), and hands everything to SeriesHomeContent. Further composables render the backdrop, the
 * lazy list of rows, poster and continue-watching cards, and playlist tiles. Plain suspend
 * functions hold the work for callers to launch: a delayed backdrop change, loading a category's
 * series, and queueing metadata for the focused series. Focus on a card selects that series in the
 * view model, and that selection feeds the hero.
 */
package app.series

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.resizeImageUrl
import app.model.Category
import app.model.Channel
import app.model.Playlist
import app.model.SeriesDetails
import app.model.SeriesItem
import app.player.ui.KeyEventHandler
import app.player.ui.ResultItemsLambda
import app.shared.UiHelpers
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.focusHighlight
import app.tv.ui.tvClickable
import app.ui.ScreenLambda
import coil.compose.AsyncImage
import com.telvivik.player.data.local.dao.PlaylistCategoryRow
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.metadata.CreditMapper
import kotlinx.coroutines.delay
import app.model.WatchProgress

/** The hero lines' shadow: the same as the section placeholders'. */
val heroTextStyle get() = placeholderStyle

/**
 * The series home page under DetailPanel's frame: SeriesHomeContent (the hero, the header and the
 * rows) fed with the home's states; the focused series' metadata and row item become the hero's
 * [SeriesDetails] and [SeriesItem], the categories of the shown playlists the rows' categories.
 */
@Composable
fun BoxScope.SeriesDetailContent(
    series: State<MovieMetadataEntity?>,
    selected: State<Channel?>,
    onHomeClick: () -> Unit,
    onLiveTvClick: () -> Unit,
    onMoviesClick: () -> Unit,
    viewModel: SeriesViewModel,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    latest: State<List<Channel>>,
    playlists: State<List<Playlist>>,
    listState: LazyListState,
    hasPlaylist: State<Boolean>,
    updating: State<Boolean?>,
    categories: State<List<PlaylistCategoryRow>>,
    selectedPlaylist: State<Long?>,
    onOpenSeries: (Channel) -> Unit,
    seriesKey: String?,
    recent: State<List<Pair<Channel, WatchProgress>>>,
    leadingFocus: FocusRequester,
    trailingFocus: FocusRequester,
) {
    // Recomputed only when the metadata state changes; no metadata means no hero details.
    val details = remember { derivedStateOf { series.value?.let { seriesDetails(it) } } }
    // The row item feeding the hero takes the channel's id, name, category and logo. The logo
    // serves as the hero's poster in loadBackdrop.
    val hero = remember { derivedStateOf { selected.value?.let { SeriesItem(it.id, it.name, it.categoryName, it.logoUrl) } } }
    // Null until the categories' first emission, which shows the skeleton.
    val rows = remember {
        derivedStateOf<List<Any>?> {
            // A null updating value means no categories have arrived yet; SeriesRows then gets
            // null and shows its skeleton.
            if (updating.value == null) null
            else categories.value.map { row ->
                Category("${row.playlistId}\u001f${row.name}", row.name, row.count, playlistId = row.playlistId, playlistName = row.playlistName)
            }
        }
    }
    val favorites = viewModel.favoritesFlow.collectAsState()
    // Called as a composable lambda with the current composer. A missing seriesKey becomes an
    // empty string, which matches no card's key.
    SeriesHomeContent(
        details, hero, onHomeClick, onLiveTvClick, onMoviesClick, viewModel, onSearchClick, onSettingsClick,
        rows, playlists, listState, hasPlaylist, recent, favorites, selectedPlaylist, onOpenSeries,
        seriesKey ?: "", latest, leadingFocus, trailingFocus,
    ).invoke(this, currentComposer, 0)
}

/**
 * Genres are split on commas, trimmed, and emptied entries dropped. For example, "Drama, ,Crime"
 * gives ["Drama", "Crime"]. The backdrop falls back to the poster.
 */
private fun seriesDetails(meta: MovieMetadataEntity) = SeriesDetails(
    name = meta.title,
    genres = meta.genres?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList(),
    rating = meta.rating,
    year = meta.year,
    plot = meta.plot,
    cast = CreditMapper.parsePersons(meta.castNames),
    backdropUrl = meta.backdropUrl ?: meta.posterUrl,
)

/**
 * The hero backdrop as PlaylistTitleSync picks art: the series' backdrop, then its poster, then the
 * row item's logo, resized to 1280; a change is written only after 400 ms.
 */
suspend fun loadBackdrop(details: State<SeriesDetails?>, heroItem: State<SeriesItem?>, backdropUrl: MutableState<String?>) {
    // The backdrop of the details wins over the logo of the row item. Both are resized to 1280
    // before comparing, so the same art never triggers a write.
    val art = resizeImageUrl(1280, details.value?.backdropUrl ?: heroItem.value?.posterUrl)
    if (art != backdropUrl.value) {
        // Delay is cancellable, so a caller that cancels within 400 ms drops the write. Quick
        // focus moves across cards then change the backdrop only once focus settles.
        delay(400)
        backdropUrl.value = art
    }
}

@Composable
fun HeroBackdrop(url: String?) {
    // With no URL, an empty box still fills the space, so the layout does not jump when art
    // arrives.
    if (url != null) {
        AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    } else {
        Box(Modifier.fillMaxSize())
    }
}

/**
 * The rows under the hero, in the order ScreenContent/ChipsContent fill them: the playlist chips
 * (two or more playlists), continue watching (with a playlist), latest, favourites, then a section
 * per category; a skeleton while the categories load.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SeriesRows(
    loading: Boolean,
    categories: State<List<Any>?>,
    playlists: State<Any?>,
    hasPlaylist: State<Any?>,
    recent: State<Any?>,
    favorites: State<Any?>,
    selectedPlaylist: State<Any?>,
    latest: State<Any?>,
    onOpenSeries: (Channel) -> Unit,
    leadingFocus: FocusRequester,
    trailingFocus: FocusRequester,
    viewModel: SeriesViewModel,
    seriesKey: String,
    listState: LazyListState,
) {
    // Returns before any state is cast, so the skeleton shows even when the other states are not
    // ready.
    if (loading) {
        Column(Modifier.padding(start = 60.dp, top = 12.dp)) { UiHelpers.SkeletonScreen(UiHelpers.skeletonBrush(), 0, 0f, 0f, false) }
        return
    }
    val chips = playlists.value as List<Playlist>
    val selectedId = selectedPlaylist.value as Long?
    LazyColumn(
        Modifier.fillMaxWidth().height(520.dp),
        state = listState,
        contentPadding = PaddingValues(60.dp, 12.dp, 34.dp, 4.dp),
        verticalArrangement = Arrangement.spacedBy(26.dp),
    ) {
        // The chips appear only with two or more playlists. "All" clears the filter (null), and
        // each chip sets its playlist's id.
        if (chips.size > 1) {
            item("__chips__") {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    ToggleChip("All", selectedId == null) { viewModel.setPlaylistFilter(null) }
                    chips.forEach { p -> ToggleChip(p.name, selectedId == p.id) { viewModel.setPlaylistFilter(p.id) } }
                }
            }
        }
        val continueItems = (recent.value as List<Pair<Channel, WatchProgress>>).map { it.first }
        // hasPlaylist holds Any?, so only a true Boolean passes. Without it, or with no recent
        // items, the row is left out.
        if (hasPlaylist.value == true && continueItems.isNotEmpty()) {
            item("continue") { ContinueWatchingRow(continueItems, onOpenSeries) { viewModel.selectSeries(it) } }
        }
        val latestItems = latest.value as List<Channel>?
        if (!latestItems.isNullOrEmpty()) {
            // Receives the latest state itself rather than the list, so the row reads it directly.
            item("latest") { latestSeriesContent(viewModel, seriesKey, leadingFocus, onOpenSeries, trailingFocus, latest as State<List<Channel>?>) }
        }
        if ((favorites.value as List<Channel>).isNotEmpty()) {
            item("favorites") {
                // The favourites row is built with mode 2 and invoked directly; the click lambda
                // is cast to ScreenLambda's parameter type.
                ScreenLambda(viewModel, seriesKey, leadingFocus, onOpenSeries as (Any?) -> Unit, favorites, 2).invoke(null)
            }
        }
        // A null categories value (not yet loaded) becomes an empty list, so no sections appear.
        val rows = categories.value.orEmpty()
        // With every playlist shown, each category names its playlist.
        val shown = if (selectedId == null && chips.size > 1) rows else rows.map { (it as Category).copy(playlistName = null) }
        // Keyed by the category key, which stays unique across playlists, so the list keeps focus
        // and scroll per category.
        items(shown.size, key = { (shown[it] as Category).id }) { index ->
            ResultItemsLambda(shown, viewModel, seriesKey, leadingFocus, onOpenSeries as (String?) -> Unit).invoke(this, index, currentComposer, 0)
        }
    }
}

/**
 * A series poster card. Focus makes it the hero's series; OK opens it. The card of the selected
 * series takes [focusRequester], the row's first card [secondFocus].
 */
@Composable
fun SeriesCard(
    item: Channel,
    viewModel: SeriesViewModel,
    selectedKey: String,
    focusRequester: FocusRequester,
    secondFocus: FocusRequester?,
    onItemClick: (Channel) -> Unit,
    posters: State<Map<String, String?>>,
) {
    // A null key never matches selectedKey, so such a card can get only secondFocus.
    val key = viewModel.buildSeriesKey(item)
    val focused = remember { mutableStateOf(false) }
    var modifier: Modifier = Modifier
    // The card of the selected series takes focusRequester, so focus can return to it.
    if (key != null && key == selectedKey) modifier = modifier.focusRequester(focusRequester)
    // Whenever the caller passes secondFocus, every card in the row except the selected one
    // attaches it.
    if (secondFocus != null && key != selectedKey) modifier = modifier.focusRequester(secondFocus)
    Column(modifier.width(184.dp)) {
        Box(
            Modifier
                .size(184.dp, 268.dp)
                .onFocusChanged(KeyEventHandler({ c: Channel -> viewModel.selectSeries(c) }, item, focused, 1) as (FocusState) -> Unit)
                .focusHighlight(focused.value, RoundedCornerShape(16.dp), ColorPalette.surface, ColorPalette.surface, ColorPalette.accent, Color.Transparent)
                .tvClickable({ onItemClick(item) }, false)
        ) {
            // A poster stored under the series key wins over the channel logo. A missing key or a
            // null entry falls back to the logo, and with neither the box stays empty.
            val poster = key?.let { posters.value[it] } ?: item.logoUrl
            if (poster != null) {
                AsyncImage(model = poster, contentDescription = item.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
        // Limited to one line so long names cannot change the card's height in the row.
        Text(
            item.name, modifier = Modifier.padding(top = 8.dp), color = ColorPalette.textLight, fontSize = 16.sp,
            fontFamily = AppFonts.regular, maxLines = 1,
        )
    }
}

/** A continue-watching card: OK resumes the series ([onFirst]), focus makes it the hero's ([onSecond]). */
@Composable
fun ContinueWatchingCard(channel: Channel, onFirst: (Channel) -> Unit, onSecond: (Channel) -> Unit) {
    val focused = remember { mutableStateOf(false) }
    Box(
        Modifier
            .size(320.dp, 180.dp)
            .onFocusChanged(KeyEventHandler(onSecond, channel, focused, 1) as (FocusState) -> Unit)
            .focusHighlight(focused.value, RoundedCornerShape(16.dp), ColorPalette.surface, ColorPalette.surface, ColorPalette.accent, Color.Transparent)
            .tvClickable({ onFirst(channel) }, false)
    ) {
        if (channel.logoUrl != null) {
            AsyncImage(model = channel.logoUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The name sits at the bottom-left on a translucent dark, rounded label, so it stays
        // readable over bright art.
        Text(
            channel.name,
            modifier = Modifier.align(Alignment.BottomStart).clip(RoundedCornerShape(8.dp)).background(Color(0xB30A0B0F)).padding(10.dp),
            color = ColorPalette.pureWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular, maxLines = 1,
        )
    }
}

/** One tile of a [ListRow]: selected when the item belongs to the selected playlist. */
@Composable
fun ListRowItem(item: Channel, selectedId: Long?, onSelect: (Channel) -> Unit) {
    // The tile is selected when the item's playlistId equals selectedId. A click hands the item to
    // onSelect.
    ToggleTile(item.name, item.playlistId == selectedId) { onSelect(item) }
}

/** Loads a category section's series (by its category key) into [itemsState]. */
suspend fun SectionItemsLoader(viewModel: SeriesViewModel, categoryId: String, itemsState: MutableState<List<Channel>?>) {
    // Replaces the whole list with the view model's result for this category key; the state is
    // never appended to.
    itemsState.value = viewModel.getEpisodes(categoryId)
}

/** Enriches the focused series whenever its title or poster changes. */
suspend fun SeriesViewModelLoader(viewModel: SeriesViewModel, series: State<MovieMetadataEntity?>) {
    // Stops without a selected channel or a buildable key, so nothing is queued then.
    val channel = viewModel.selectedChannel.value ?: return
    val key = viewModel.buildSeriesKey(channel) ?: return
    // Queued only while no metadata is known for the series. The title from the channel name goes
    // along for the lookup.
    if (series.value == null) viewModel.metadataStore.enqueue(key, channel.name)
}
