package app.guide.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.icons.filled.Star
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.model.Channel
import app.pin.PinFlowHandler
import app.ui.UiActionHandler
import app.tv.icons.AppIcons
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.TvIconButton
import app.tv.ui.tvClickable
import app.settings.pinKeypad
import app.series.ToggleChip

@OptIn(ExperimentalFoundationApi::class)
/** The channel browser (route `live`): categories, the channel list and the focused channel's muted preview. */
object ChannelUiComponents {
    /** The sidebar's favourites row; its channels are the starred ones of the list. */
    const val FAVORITES = "__favorites__"

    /**
     * OK on a channel hands the navigator the list shown and its index, then [onPlay] gets both (the
     * navigation opens the player). A locked category opens only once unlocked with the PIN while parental control is on.
     */
    @Composable
    @JvmStatic
    @JvmName("ChannelGuide")
    internal fun ChannelGuide(
        onBack: () -> Unit,
        onFavorites: () -> Unit,
        onSearch: () -> Unit,
        onPlay: (List<Channel>, Int) -> Unit,
        viewModel: EpgViewModel,
    ) {
        val categories by viewModel.categoriesFlow.collectAsState()
        val selected by viewModel.searchQueryFlow.collectAsState()
        val allChannels by viewModel.visibleChannelsFlow.collectAsState()
        val paged = viewModel.filteredFlow.collectAsLazyPagingItems()
        val parental = viewModel.secondaryFlow.collectAsState()
        val preview by viewModel.loadStateFlow.collectAsState()
        val playlists by viewModel.activePlaylistsFlow.collectAsState()
        val playlistFilter by viewModel.playlistFilter.collectAsState()
        val scope = rememberCoroutineScope()
        // PinFlowHandler kind 3: the locked category waiting for its PIN, and the last refusal.
        val pending = remember { mutableStateOf<Any?>(null) }
        val pinError = remember { mutableStateOf<Any?>(null) }
        // collectAsState's state is a MutableState (produceState's), which kind 3 takes.
        @Suppress("UNCHECKED_CAST")
        val onCategory = remember(viewModel) { PinFlowHandler(viewModel, parental as MutableState<Any?>, pinError, pending) }
        val favoriteIds = allChannels.filter { it.isFavorite }.mapTo(HashSet()) { it.id }
        Row(Modifier.fillMaxSize().background(ColorPalette.background).padding(horizontal = 40.dp, vertical = 32.dp)) {
            Column(Modifier.width(300.dp).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    TvIconButton(AppIcons.Back, "Back", onBack, size = 48.dp)
                    TvIconButton(Icons.Filled.Favorite, "Favourites", onFavorites, size = 48.dp)
                    TvIconButton(Icons.Filled.Search, "Search", onSearch, size = 48.dp)
                }
                Text("Live TV", color = ColorPalette.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                // The playlist filter (setPlaylistFilter): "All" then each active playlist narrows the categories.
                if (playlists.size > 1) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        item { ToggleChip("All", playlistFilter == null) { viewModel.setPlaylistFilter(null) } }
                        items(playlists.size) { i -> ToggleChip(playlists[i].name, playlistFilter == playlists[i].id) { viewModel.setPlaylistFilter(playlists[i].id) } }
                    }
                }
                // "All Channels" (with its count) leads, the favourites row follows, then the categories.
                val rows = categories.ifEmpty { listOf(CategoryUi(null, "All Channels", 0)) }.let { it.take(1) + CategoryUi(FAVORITES, "Favourites", 0) + it.drop(1) }
                val firstFocus = remember { FocusRequester() }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(rows.size, key = { rows[it].id ?: "" }) { index ->
                        FocusableItemRenderer(
                            rows, true, firstFocus, null, null, selected ?: "",
                            onPrimaryAction = { category -> onCategory(category) },
                            // Starring a category: only real categories, not the all/favourites rows.
                            onSecondaryAction = { category ->
                                val id = category.id
                                if (id != null && id != FAVORITES) scope.launch { PageFetchCoroutine(viewModel, id, category) }
                            },
                        )(this, index)
                    }
                }
                // RefreshOnce: the first focus, once the channel pages arrive.
                val focusedOnce = remember { mutableStateOf(false) }
                LaunchedEffect(paged.itemCount) { (RefreshOnce(paged, focusedOnce, firstFocus, null) as suspend CoroutineScope.() -> Unit)(this) }
            }
            Spacer(Modifier.width(24.dp))
            // UiActionHandler 3: a focused channel becomes the focused one and starts its preview.
            val focusedChannel = remember { mutableStateOf<Channel?>(null) }
            val onFocusChannel = remember(viewModel) { UiActionHandler(viewModel, focusedChannel, 3) }
            // NavigationDispatcher 2: OK hands the navigator the list shown and its index, then onPlay.
            Box(Modifier.weight(1f).fillMaxHeight()) {
                showChannelList(paged, favoriteIds, true, onFocusChannel) { index ->
                    val channels = paged.itemSnapshotList.items
                    viewModel.selection.setItems(index, channels)
                    onPlay(channels, index)
                }
            }
            Spacer(Modifier.width(24.dp))
            Preview(viewModel, preview, Modifier.weight(1.2f))
        }
        (pending.value as CategoryUi?)?.let { category ->
            // PinFlowHandler kind 2: the right PIN unlocks and opens the category, a wrong one sets the error.
            val check = PinFlowHandler(viewModel, category, pending, pinError, 2)
            pinKeypad("Enter PIN", "\"${category.name}\" is locked", pinError.value as String?, { pin -> check(pin) }, { pending.value = null })
        }
    }

    /** A category row of the sidebar: OK opens it, a long press stars it; locked ones carry a lock. */
    @Composable
    @JvmStatic
    fun showChannelItem(item: CategoryUi, isSelected: Boolean, onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit, modifier: Modifier) {
        var focused by remember { mutableStateOf(false) }
        Row(
            modifier.fillMaxWidth().onFocusChanged { focused = it.isFocused }.clip(RoundedCornerShape(12.dp))
                .background(if (focused) ColorPalette.accent else if (isSelected) ColorPalette.surfaceHigh else Color.Transparent)
                .combinedClickable(onLongClick = onSecondaryAction, onClick = onPrimaryAction).padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary
            Text(item.name, color = color, fontSize = 17.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            if (item.isFavorite) Icon(Icons.Filled.Star, "Favourite", tint = color)
            if (item.isLocked) Icon(Icons.Filled.Lock, "Locked", tint = color)
            if (item.channelCount > 0) Text("${item.channelCount}", color = ColorPalette.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(start = 8.dp))
        }
    }

    /** The paged channel list (PagedItemRenderer's rows): focus previews a channel, OK plays the one at its index. */
    @Composable
    @JvmStatic
    fun showChannelList(items: LazyPagingItems<Channel>, favoriteIds: Set<*>, enabled: Boolean, onFocus: (Channel) -> Any?, onPlay: (Int) -> Any?) {
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(items.itemCount, key = items.itemKey { "${it.playlistId}:${it.id}" }) { index ->
                val channel = items[index] ?: return@items
                showChannelCard(channel, channel.id in favoriteIds, enabled, Modifier, { onFocus(channel) }, { onPlay(index) })
            }
        }
    }

    /** A channel of the list: its number, name and favourite mark; focus runs [onFocus], OK [onClick]. */
    @Composable
    @JvmStatic
    fun showChannelCard(channel: Channel, isFavorite: Boolean, enabled: Boolean, modifier: Modifier, onFocus: () -> Unit, onClick: () -> Unit) {
        var focused by remember { mutableStateOf(false) }
        Row(
            modifier.fillMaxWidth().onFocusChanged { focused = it.isFocused; if (it.isFocused) onFocus() }
                .clip(RoundedCornerShape(12.dp))
                .background(if (focused) ColorPalette.accent else ColorPalette.surface)
                .tvClickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary
            channel.number?.let { Text("$it", color = color, fontSize = 15.sp) }
            Text(channel.name, color = color, fontSize = 18.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            if (isFavorite) Icon(Icons.Filled.Favorite, "Favourite", tint = color)
        }
    }

    /** The muted preview of the focused channel with what is on now and next. */
    @Composable
    private fun Preview(viewModel: EpgViewModel, state: PreviewState, modifier: Modifier) {
        // The preview's Ready state carries now/next; it is kept while the channel plays.
        var nowNext by remember { mutableStateOf<ReadyState?>(null) }
        LaunchedEffect(state) {
            if (state is ReadyState && state.channel != null) nowNext = state
            if (state == IdleState) nowNext = null
        }
        Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(14.dp)).background(Color.Black)) {
                if (state is PlayingState) LiveTvScreen.VideoSurface(viewModel.player.player, Modifier.fillMaxSize())
                if (state is UnavailableState) {
                    Text("Preview unavailable", color = ColorPalette.textSecondary, modifier = Modifier.align(Alignment.Center))
                }
            }
            val channel = when (state) {
                is LoadingState -> state.channel
                is PlayingState -> state.channel
                is UnavailableState -> state.channel
                is ReadyState -> state.channel
                else -> null
            }
            if (channel != null) {
                Text(channel.name, color = ColorPalette.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                val info = nowNext?.takeIf { it.channel == channel }
                info?.now?.let { Text("Now: ${it.title}", color = ColorPalette.textPrimary, fontSize = 17.sp) }
                info?.next?.let { Text("Next: ${it.title}", color = ColorPalette.textSecondary, fontSize = 16.sp) }
            }
        }
    }
}
