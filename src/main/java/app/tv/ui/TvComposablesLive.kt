/*
 * Builds the favourites screen and its rows in Compose, and shares its JVM class with the other
 * TvComposables files. ChannelsScreen collects channels, categories and playlist names from the
 * Dialog view model and keeps the chosen tab in local state. It renders that tab's list through
 * ChannelRow or ChannelFavoriteRow. Both rows are drawn by FavoriteRowFrame, which handles focus
 * styling, click and long click. Clicks go back to the view model (select, unstar) or out through
 * the caller's lambdas. A FocusRequester on the first channel row lets the screen move focus there
 * once channels arrive.
 */
@file:JvmName("TvComposables")
@file:JvmMultifileClass

package app.tv.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.model.Category
import app.model.Channel
import app.pin.Dialog
import app.pin.FavoritesTab
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import coil.compose.AsyncImage

/**
 * The favourites screen (route `favorites`, ChannelSearchContent variant 0): a rail with Back and
 * Favorites, the title with the count, the Channels/Categories tabs and the tab's list. A channel is
 * handed to the navigator with the list and [onPlay] opens the player; a category goes to
 * [onOpenCategory] with its key (the route opens its channel list); a long press unstars either.
 */
@Composable
fun ChannelsScreen(onBack: () -> Unit, onPlay: () -> Unit, onOpenCategory: (String) -> Unit, viewModel: Dialog? = null) {
    // A passed view model is used as given; otherwise hiltViewModel supplies one.
    val vm = viewModel ?: hiltViewModel<Dialog>()
    val channels by vm.channels.collectAsState()
    val categories by vm.categories.collectAsState()
    val names by vm.playlistNames.collectAsState()
    // Only remembered, not saved, so the tab goes back to Channels whenever the screen re-enters
    // composition.
    var tab by remember { mutableStateOf(FavoritesTab.CHANNELS) }
    val first = remember { FocusRequester() }
    // The solid colour is drawn first and the gradient over it. endY is in pixels, so on a screen
    // shorter than 1700 px the gradient's last stop falls below the bottom edge.
    Row(
        Modifier.fillMaxSize().background(ColorPalette.background)
            .background(Brush.verticalGradient(listOf(Color(0xFF161A28), Color(0xFF0B0E14), ColorPalette.gradientEnd), endY = 1700f)),
    ) {
        Column(Modifier.width(120.dp).padding(vertical = 44.dp), verticalArrangement = Arrangement.spacedBy(22.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            TvIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", onBack, size = 62.dp)
            TvIconButton(Icons.Filled.Favorite, "Favorites", {}, size = 62.dp)
        }
        Column(Modifier.weight(1f).padding(top = 44.dp, end = 44.dp, bottom = 44.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Favorites", color = ColorPalette.titleText, fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.displayFamily)
                // 1 gives "1 channel"/"1 category"; 0 and more give the plural.
                val count = when (tab) {
                    FavoritesTab.CHANNELS -> channels?.size?.let { "$it channel" + if (it == 1) "" else "s" }
                    FavoritesTab.CATEGORIES -> categories?.size?.let { "$it categor" + if (it == 1) "y" else "ies" }
                }
                // The count is null while the chosen tab's list hasn't loaded, so the title stands
                // alone until then.
                if (count != null) Text(count, color = ColorPalette.secondaryText, fontSize = 16.sp, fontFamily = AppFonts.bodyFamily)
            }
            Spacer(Modifier.height(18.dp))
            FavoritesTabs(tab) { tab = it }
            Spacer(Modifier.height(18.dp))
            // Null draws nothing under the tabs, an empty list its message, a list its rows.
            when (tab) {
                FavoritesTab.CHANNELS -> channels?.let { list ->
                    if (list.isEmpty()) ShowEmptyChannels()
                    else LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Only the first row gets the FocusRequester that the closing effect
                        // focuses. select runs before onPlay, so the view model holds the chosen
                        // index and list by the time the player opens.
                        itemsIndexed(list) { index, channel ->
                            ChannelRow(
                                channel, true, names[channel.playlistId], if (index == 0) Modifier.focusRequester(first) else Modifier,
                                { vm.select(index, list); onPlay() }, { vm.unstar(channel) },
                            )
                        }
                    }
                }
                FavoritesTab.CATEGORIES -> categories?.let { list ->
                    if (list.isEmpty()) ShowEmptyCategories()
                    else LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        itemsIndexed(list) { _, category ->
                            ChannelFavoriteRow(category, names[category.playlistId], { onOpenCategory(category.id) }, { vm.unstar(category) })
                        }
                    }
                }
            }
        }
    }
    // Keyed on whether the list is non-empty, so the effect runs again when channels go from null
    // or empty to some, but not when the size or the tab changes. runCatching absorbs the
    // exception requestFocus throws when the first row isn't attached, for example while the
    // Categories tab is shown.
    LaunchedEffect(channels?.isNotEmpty()) { if (channels?.isNotEmpty() == true) runCatching { first.requestFocus() } }
}

/** The two tabs of the favourites screen. */
@Composable
private fun FavoritesTabs(selected: FavoritesTab, onSelect: (FavoritesTab) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // One chip per enum entry, in declaration order. The chosen chip is filled with the accent
        // and its text switches to onAccent for contrast.
        FavoritesTab.entries.forEach { tab ->
            val chosen = tab == selected
            // clip comes before background so the fill has rounded corners. tvClickable comes
            // before padding, so the padded area is part of the click target.
            Box(
                Modifier.clip(RoundedCornerShape(10.dp)).background(if (chosen) ColorPalette.accent else ColorPalette.surfaceHigh)
                    .tvClickable({ onSelect(tab) }).padding(horizontal = 18.dp, vertical = 8.dp),
            ) {
                Text(tab.label, color = if (chosen) ColorPalette.onAccent else ColorPalette.textPrimary, fontSize = 16.sp, fontFamily = AppFonts.bodyFamily)
            }
        }
    }
}

/** A favourite channel: number, logo, name and its playlist; OK plays it, a long press unstars it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelRow(channel: Channel, isFavorite: Boolean, playlistName: String?, modifier: Modifier, onClick: () -> Unit, onLongClick: () -> Unit) {
    // The content runs in RowScope, so weight(1f) on the name column pushes the star to the row's
    // end.
    FavoriteRowFrame(modifier, onClick, onLongClick) {
        // A channel without a number still gets its 56 dp slot, which keeps logos aligned from row
        // to row.
        Text(channel.number?.toString() ?: "", Modifier.width(56.dp), color = ColorPalette.secondaryText, fontSize = 16.sp, fontFamily = AppFonts.bodyFamily)
        AsyncImage(channel.logoUrl, null, Modifier.size(40.dp))
        Column(Modifier.weight(1f)) {
            Text(channel.name, color = ColorPalette.textPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (playlistName != null) Text(playlistName, color = ColorPalette.secondaryText, fontSize = 13.sp)
        }
        // Each call in this file passes true, so every favourite channel row shows the star.
        if (isFavorite) Icon(Icons.Filled.Star, null, Modifier.size(22.dp), tint = ColorPalette.accent)
    }
}

/** A favourite category: its name, channel count and playlist; OK opens it, a long press unstars it. */
@Composable
fun ChannelFavoriteRow(category: Category, playlistName: String?, onClick: () -> Unit, onLongClick: () -> Unit) {
    // Takes no caller modifier, so a category row can't carry the first-row focus requester.
    FavoriteRowFrame(Modifier, onClick, onLongClick) {
        Column(Modifier.weight(1f)) {
            Text(category.name, color = ColorPalette.textPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (playlistName != null) Text(playlistName, color = ColorPalette.secondaryText, fontSize = 13.sp)
        }
        Text("${category.channelCount} channels", color = ColorPalette.secondaryText, fontSize = 14.sp)
    }
}

/**
 * The shared frame of both favourite rows: a full-width 72 dp row whose fill and border follow
 * focus. onFocusChanged sits before combinedClickable, so it sees the focus of the target the
 * clickable adds. clip comes before background and border, so both follow the 16 dp corners.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FavoriteRowFrame(modifier: Modifier, onClick: () -> Unit, onLongClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier.fillMaxWidth().height(72.dp).onFocusChanged { focused = it.isFocused }.clip(RoundedCornerShape(16.dp))
            .background(if (focused) ColorPalette.surface else Color(0x0AFFFFFF))
            .border(if (focused) 2.dp else 1.dp, if (focused) ColorPalette.accent else ColorPalette.borderColor, RoundedCornerShape(16.dp))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** The Channels tab with no favourites. */
@Composable
fun ShowEmptyChannels() = EmptyFavorites("No favourite channels yet", "Star a channel in Live TV to find it here.")

/** The Categories tab with no favourites. */
@Composable
fun ShowEmptyCategories() = EmptyFavorites("No favourite categories yet", "Star a category in Live TV to find it here.")

/**
 * The shared body of both empty states: a title and a hint centred under the tabs. It holds
 * nothing focusable, so focus stays on the tabs or the rail.
 */
@Composable
private fun EmptyFavorites(title: String, hint: String) {
    Column(Modifier.fillMaxWidth().padding(top = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = ColorPalette.textPrimary, fontSize = 22.sp, fontFamily = AppFonts.displayFamily)
        Spacer(Modifier.height(8.dp))
        Text(hint, color = ColorPalette.secondaryText, fontSize = 16.sp, fontFamily = AppFonts.bodyFamily)
    }
}
