/*
 * Three composables lay out the announcement popup's bodies as vertical columns of BasicText, and
 * every list item among them goes through PopupRow. The caller passes the focused index each time.
 * No state is kept here, so the highlight moves only when the caller recomposes with a new index.
 * bodyStyle is a getter, so each read builds a fresh TextStyle that picks up AppFontFamily at that
 * moment. Headings copy it and override only colour, size and weight.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.Announcement
import app.announcements.ChannelInfo
import kotlin.enums.EnumEntries
import theme.AccentColor
import theme.AppFontFamily

/*
 * The three bodies of the announcement popup card (announcement.ImageCarouselContent), one per
 * AnnouncementFocus: the announcement with its buttons, the broadcast channel list, the reminder offsets.
 */

private val bodyStyle get() = TextStyle(color = Color(0xCCFFFFFF), fontSize = 16.sp, fontFamily = AppFontFamily)

/** A row of a list; the focused one is drawn in the accent colour. */
@Composable
private fun PopupRow(text: String, focused: Boolean) {
    // The modifier order matters: fillMaxWidth comes first so the fill spans the column, and
    // padding comes after background so the rounded fill also covers the padding around the text.
    BasicText(
        text,
        Modifier
            .fillMaxWidth()
            .background(if (focused) AccentColor else Color(0x14FFFFFF), RoundedCornerShape(12.dp))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        style = bodyStyle.copy(color = if (focused) Color.Black else Color.White, fontWeight = FontWeight.SemiBold),
    )
}

/** Title, message, the event's venue and channels, then the buttons ([buttonIndex] focused). */
@Composable
fun EventDetails(announcement: Announcement, channelNames: List<String>, buttonLabels: List<String>, buttonIndex: Int, reminderSet: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The title keeps bodyStyle's font family but overrides its colour, size and weight.
        BasicText(announcement.title, style = bodyStyle.copy(color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold))
        BasicText(announcement.message, style = bodyStyle)
        // The venue line is drawn only when both the event and its venue are non-null.
        announcement.event?.venue?.let { BasicText(it, style = bodyStyle) }
        // With names A and B this shows "On: A, B"; with an empty list the line is left out.
        if (channelNames.isNotEmpty()) BasicText("On: " + channelNames.joinToString(", "), style = bodyStyle)
        if (reminderSet) BasicText("Reminder set", style = bodyStyle.copy(color = AccentColor))
        // Only the label at buttonIndex is highlighted; an index outside the list, such as -1,
        // leaves every row plain.
        buttonLabels.forEachIndexed { index, label -> PopupRow(label, index == buttonIndex) }
    }
}

/** The event's broadcast channels, [selected] focused. */
@Composable
fun ChannelsSection(channelNames: List<String>, selected: Int) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText("Channels", style = bodyStyle.copy(color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold))
        // With no names the hint is shown and the loop below draws nothing.
        if (channelNames.isEmpty()) BasicText("No channel in your playlists carries this event", style = bodyStyle)
        channelNames.forEachIndexed { index, name -> PopupRow(name, index == selected) }
    }
}

/** The reminder offsets (ChannelInfo entries), [selected] focused. */
@Composable
fun ReminderOptions(options: EnumEntries<*>, selected: Int) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BasicText("Remind me", style = bodyStyle.copy(color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold))
        // ChannelInfo entries show their label; entries of any other enum fall back to the
        // constant's name.
        options.forEachIndexed { index, option -> PopupRow((option as? ChannelInfo)?.label ?: option.name, index == selected) }
    }
}
