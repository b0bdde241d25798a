/*
 * Renders the event page and the small pieces it draws with. ChannelDetails collects the view
 * model's state and derives two things from it: the list of rows to draw and a count of focusable
 * slots. The slots are the reminder, one per broadcast channel, and the favourite when a channel
 * is playable. Remote keys go to KeyEventHandler4, which is handed the shared state holders:
 * offsets shown, chosen offset, focused slot and message. Those same holders key the scroll effect
 * and feed EventDetailContent, so a change to any of them moves the list and redraws the page.
 * describeSlot names a slot index in the same order, and the card and header composables draw
 * single rows.
 */
@file:JvmName("ChannelUiKt")
@file:JvmMultifileClass

package app.ui.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import announcement.AnnouncementDetailViewModel
import announcement.ChannelItem
import announcement.DescriptionItem
import announcement.DetailItem
import announcement.EventDetailContent
import announcement.FavoriteItem
import announcement.KeyEventHandler4
import announcement.ReminderItem
import announcement.ReminderOptionItem
import announcement.SubtitleItem
import announcement.TitleItem
import announcement.UnavailableNoticeItem
import announcement.scrollToSelectedJob
import app.announcements.ChannelInfo
import app.announcements.MatchTier
import app.announcements.ResolvedBroadcastChannel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import coil.compose.AsyncImage

/**
 * The PPV event page (route `event/{eventId}`): header, description, "Set Reminder" with its
 * offsets, the broadcast channels matched to the user's, and "Add to Favorites" for the first
 * playable one. [onBack] leaves the page; [onPlay] plays a channel by (playlistId, channelId).
 */
@Composable
fun ChannelDetails(
    onBack: () -> Unit,
    onPlay: (Long?, String?) -> Unit,
    viewModel: AnnouncementDetailViewModel = viewModel(),
) {
    // Each emission of the view model's state flow recomposes the page with the new value.
    val current by viewModel.state.collectAsState()
    // EventDetailContent receives this holder rather than the value, so it is refreshed with
    // current on every recomposition.
    val state = remember { mutableStateOf(current) }
    state.value = current
    val announcement = current.announcement
    val event = announcement?.event
    val channels = current.channels
    // Only the first available channel is acted on by the favourite slot. With none available, the
    // favourite row gives way to the unavailable notice and the slot count drops by one.
    val selectedChannel = channels.firstOrNull { it.isAvailable }
    val hasFavorite = selectedChannel != null
    val optionsVisible = remember { mutableStateOf(false) }
    // This indexes ChannelInfo.entries while the offsets show. focusedSlot counts 0 for the
    // reminder, 1 to channels.size for the channels, then the favourite.
    val selectedOption = remember { mutableIntStateOf(0) }
    val focusedSlot = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf<String?>(null) }
    val focusRequester = remember { FocusRequester() }
    val rows: List<DetailItem> = buildList {
        // With no event the rows stay empty, although slotCount below still counts the channels.
        if (event == null) return@buildList
        if (event.subtitle.isNotBlank()) add(SubtitleItem(event.subtitle))
        if (event.description.isNotBlank()) add(DescriptionItem(event.description))
        add(ReminderItem.INSTANCE)
        // One offset row per ChannelInfo entry sits directly after the reminder row, and only
        // while the offsets are shown.
        if (optionsVisible.value) ChannelInfo.entries.indices.forEach { add(ReminderOptionItem(it)) }
        add(TitleItem("Watch on"))
        channels.indices.forEach { add(ChannelItem(it)) }
        if (!hasFavorite) add(UnavailableNoticeItem())
        if (hasFavorite) add(FavoriteItem.INSTANCE)
    }
    // For example, 3 channels with one available gives 1 + 3 + 1 = 5 slots (0 to 4). With none
    // available it gives 4.
    val slotCount = 1 + channels.size + (if (hasFavorite) 1 else 0)
    val handler = KeyEventHandler4(
        ChannelInfo.entries, slotCount, viewModel, selectedChannel, onPlay, onBack,
        optionsVisible, selectedOption, focusedSlot, message, hasFavorite, channels,
    )
    // The list follows the focus: the row of each slot (or of each offset while they show) is
    // scrolled into view when the focus moves to it.
    val listState = rememberLazyListState()
    // These are the row positions of the focusable rows, in order: only the offset rows while they
    // show, otherwise the reminder, channel and favourite rows. For example, subtitle,
    // description, reminder, title, two channels and favourite give [2, 4, 5, 6].
    val slotRows = rows.indices.filter { i ->
        if (optionsVisible.value) rows[i] is ReminderOptionItem
        else rows[i] is ReminderItem || rows[i] is ChannelItem || rows[i] is FavoriteItem
    }
    // A change to any key cancels the running scroll and starts a new one. That includes the row
    // count changing when offsets open or close.
    LaunchedEffect(focusedSlot.intValue, selectedOption.intValue, optionsVisible.value, rows.size) {
        scrollToSelectedJob(slotRows, listState, optionsVisible, selectedOption, focusedSlot)
    }
    // The Box takes focus through focusRequester and focusable so that onKeyEvent receives the
    // remote's keys. The handler is rebuilt on each composition with the current values.
    Box(
        Modifier.fillMaxSize().background(ColorPalette.background)
            .focusRequester(focusRequester).focusable().onKeyEvent(handler),
    ) {
        // EventDetailContent yields a function of content padding, which is applied here with zero
        // padding.
        EventDetailContent(
            announcement, event, state, listState, rows, optionsVisible, hasFavorite,
            channels, focusedSlot, selectedChannel, ChannelInfo.entries, selectedOption,
        )(PaddingValues(0.dp))
        // While message is non-null it shows as a bottom-centred note over the page, and it stays
        // until the holder is set back to null.
        message.value?.let {
            BasicText(
                it,
                Modifier.align(Alignment.BottomCenter).padding(24.dp)
                    .background(ColorPalette.surface, RoundedCornerShape(10.dp)).padding(horizontal = 18.dp, vertical = 10.dp),
                style = TextStyle(color = ColorPalette.textPrimary, fontSize = 16.sp, fontFamily = AppFonts.body),
            )
        }
    }
    // Focus is requested once, after the first composition has attached the focusable Box, so keys
    // reach the handler without the user first moving focus.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * The tag of the event page's focused slot: "REMINDER" first, then "CH:<n>" for each broadcast
 * channel, then "FAVORITE" when [hasFavorite] (a playable channel to add).
 */
fun describeSlot(index: Int, options: List<ResolvedBroadcastChannel>, hasFavorite: Boolean): String = when {
    // Zero or below maps to REMINDER, and 1 to options.size map to channel index - 1. Past that
    // comes FAVORITE when hasFavorite, otherwise the last channel's tag. For example, with 2
    // channels: 1 gives CH:0, 2 gives CH:1, 3 gives FAVORITE or CH:1.
    index <= 0 -> "REMINDER"
    index <= options.size -> "CH:${index - 1}"
    hasFavorite -> "FAVORITE"
    else -> "CH:${options.size - 1}"
}

/** A full-screen message (loading, not found). */
@Composable
fun StatusMessage(text: String) {
    // The text is centred on the plain app background and uses the secondary text colour.
    Box(Modifier.fillMaxSize().background(ColorPalette.background), contentAlignment = Alignment.Center) {
        BasicText(text, style = TextStyle(color = ColorPalette.textSecondary, fontSize = 20.sp, fontFamily = AppFonts.body))
    }
}

/** An action row of the event page (reminder, its offsets, favourites), lit when [focused]. */
@Composable
fun ChannelHeader(label: String, focused: Boolean) {
    // Focus swaps the fill to the accent and the text to the colour drawn on the accent.
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (focused) ColorPalette.accent else ColorPalette.surface)
            .padding(horizontal = 22.dp, vertical = 13.dp),
    ) {
        BasicText(
            label,
            style = TextStyle(
                color = if (focused) ColorPalette.onAccent else ColorPalette.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.body,
            ),
        )
    }
}

/** One broadcast channel of the event page: logo, name and how it matched the user's playlists. */
@Composable
fun ChannelCard(channel: ResolvedBroadcastChannel, focused: Boolean) {
    // A matched channel that is not available reads the same as an unmatched one.
    val status = when (channel.matchTier) {
        MatchTier.MATCHED -> if (channel.isAvailable) "In your channels \u00b7 Watch" else "Not in your channels"
        MatchTier.HIDDEN -> "Hidden in your channels"
        MatchTier.LOCKED -> "Locked"
        MatchTier.PARENTAL_BLOCKED -> "Blocked by parental control"
        MatchTier.UNMATCHED -> "Not in your channels"
    }
    // Focus changes only the border, to 2dp in the accent, and the fill stays the surface colour.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(ColorPalette.surface)
            .border(if (focused) 2.dp else 1.dp, if (focused) ColorPalette.accent else ColorPalette.outline, RoundedCornerShape(12.dp))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The resolved channel's own logo wins and the broadcast's logo is the fallback. A blank
        // result drops both the image and its spacer, so the text starts at the padding.
        val logo = channel.logoUrl ?: channel.broadcast.logoUrl
        if (!logo.isNullOrBlank()) {
            AsyncImage(model = logo, contentDescription = null, modifier = Modifier.size(48.dp))
            Spacer(Modifier.width(14.dp))
        }
        Column {
            BasicText(
                channel.broadcast.name,
                style = TextStyle(color = ColorPalette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.body),
            )
            BasicText(
                status,
                style = TextStyle(color = ColorPalette.textSecondary, fontSize = 14.sp, fontFamily = AppFonts.body),
            )
        }
    }
}
