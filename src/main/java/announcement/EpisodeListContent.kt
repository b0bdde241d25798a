/*
 * Draws the row at position index of the announcement detail list, using styled text for
 * description, title, notice and subtitle entries and a header or card for the entries a user can
 * act on. Focus for the reminder, favorite and channel rows comes from mapping focusedIndexState
 * through describeSlot and comparing the slot name, and it applies only while the reminder popup
 * (isVisibleState) is hidden. Reminder option rows follow the opposite rule: they highlight by
 * selectedIndexState only while the popup is shown, so the two kinds of row are never highlighted
 * at the same time.
 */
package announcement

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.ChannelInfo
import app.announcements.ResolvedBroadcastChannel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.ui.channel.ChannelCard
import app.ui.channel.ChannelHeader
import app.ui.channel.describeSlot
import kotlin.enums.EnumEntries

@Composable
fun LazyItemScope.EpisodeListContent(
    index: Int,
    channels: List<DetailItem>,
    options: List<ResolvedBroadcastChannel>,
    selectedChannel: ResolvedBroadcastChannel?,
    source: EnumEntries<ChannelInfo>,
    uiState: MutableState<AnnouncementUiState>,
    isVisibleState: MutableState<Boolean>,
    focusedIndexState: MutableIntState,
    isFiltered: Boolean,
    selectedIndexState: MutableIntState
) {
    // List.get throws for an index outside channels, so index must come from the list's own range.
    when (val event = channels[index]) {
        is DescriptionItem -> BasicText(
            text = event.text,
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = ColorPalette.descriptionText,
                fontSize = 17.sp,
                fontFamily = AppFonts.bodyFont,
                lineHeight = 26.sp
            )
        )

        is TitleItem -> BasicText(
            text = event.text,
            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
            style = TextStyle(
                color = ColorPalette.titleText,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.headingFont
            )
        )

        is UnavailableNoticeItem -> {
            BasicText(
                text = "This event may not be available in your current playlists.",
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(
                    color = ColorPalette.noticeText,
                    fontSize = 15.sp,
                    fontFamily = AppFonts.bodyFont
                )
            )
        }

        is SubtitleItem -> {
            BasicText(
                text = event.text,
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(
                    color = ColorPalette.subtitleText(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.bodyFont
                )
            )
        }

        // ReminderItem and FavoriteItem are matched by equality with their single INSTANCE rather
        // than by type. The label shows whether uiState already records a reminder, and offers
        // "(change)" when it does.
        ReminderItem.INSTANCE -> {
            val isReminderSet = uiState.value.isReminderSet
            // KeyEventHandler4 calls describeSlot with the same focused index, options and
            // isFiltered, so the row highlighted here is the one that Enter acts on.
            val isFocused = !isVisibleState.value && (describeSlot(focusedIndexState.intValue, options, isFiltered) == "REMINDER")
            ChannelHeader(
                label = if (isReminderSet) "Reminder Set \u2713  (change)" else "\u23f0  Set Reminder",

                focused = isFocused
            )
        }

        is ChannelItem -> {
            // channelIndex indexes options directly, so it must lie within the range of options.
            val channel = options[event.channelIndex]

            // For example, with channelIndex 2 the card is focused when describeSlot yields "CH:2"
            // while the popup is closed.
            val isFocused = !isVisibleState.value && (describeSlot(focusedIndexState.intValue, options, isFiltered) == "CH:${event.channelIndex}")
            ChannelCard(
                channel = channel,

                focused = isFocused
            )
        }

        FavoriteItem.INSTANCE -> {
            // Falls back to the word "channel" when no channel is selected or it has no broadcast
            // name.
            val channelName = selectedChannel?.broadcast?.name ?: "channel"

            val isFocused = !isVisibleState.value && (describeSlot(focusedIndexState.intValue, options, isFiltered) == "FAVORITE")
            ChannelHeader(
                label = "\u2606  Add $channelName to Favorites",

                focused = isFocused
            )
        }

        is ReminderOptionItem -> {
            // Despite its name, this flag is the highlight for a reminder option. It is true only
            // while the popup is open and selectedIndexState equals optionIndex, which also
            // indexes source to get the label.
            val favorite = isVisibleState.value && (selectedIndexState.intValue == event.optionIndex)
            ChannelHeader(
                source[event.optionIndex].label,
                favorite
            )
        }
    }
}
