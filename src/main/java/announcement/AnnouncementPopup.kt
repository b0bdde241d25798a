package announcement

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.lifecycle.viewModelScope
import app.announcements.Announcement
import app.announcements.ChannelInfo
import app.navigation.ViewModelLaunchAction
import kotlinx.coroutines.launch

/** The popup's focus: the buttons, the channel list or the reminder offsets (MenuScreen). */
typealias AnnouncementFocus = MenuScreen

/** A popup button: label and kind (ButtonSpec, kind 1..5 = the entries below in order). */
typealias AnnouncementButton = ButtonSpec

enum class AnnouncementButtonAction { WATCH, CHANNELS, REMINDER, MORE_INFO, CLOSE }

val ButtonSpec.action: AnnouncementButtonAction get() = AnnouncementButtonAction.entries[kind - 1]

/**
 * The popup of an announcement with images or an event: ImageCarouselContent, keys by KeyEventHandler
 * mode 0. Watch plays a matched channel (one directly, else the channel list) after recording the
 * click and dismissing (ButtonClickEffect); Reminder schedules at the chosen offset (ReminderSetJob);
 * More info records the click (AnnouncementLoadJob) and opens the event; Close dismisses.
 */
@Composable
fun AnnouncementPopup(viewModel: SearchViewModel, announcement: Announcement, onMoreInfo: (String) -> Unit) {
    val channels = viewModel.channels.collectAsState().value
    val reminderSet = viewModel.reminderSet.collectAsState().value
    val event = announcement.event
    val pages = remember(announcement.id) { announcement.media.sortedBy { it.sortOrder } }
    val buttons = buildList {
        if (event != null) {
            add(ButtonSpec("Watch", 1))
            add(ButtonSpec("Channels", 2))
            add(ButtonSpec(if (reminderSet) "Reminder set" else "Reminder", 3))
            add(ButtonSpec("More info", 4))
        }
        add(ButtonSpec("Close", 5))
    }
    val focus = remember(announcement.id) { mutableStateOf(AnnouncementFocus.MAIN) }
    val buttonIndex = remember(announcement.id) { mutableIntStateOf(0) }
    val pageIndex = remember(announcement.id) { mutableIntStateOf(0) }
    val channelIndex = remember(announcement.id) { mutableIntStateOf(0) }
    val reminderIndex = remember(announcement.id) { mutableIntStateOf(0) }
    val scope = viewModel.viewModelScope
    val handler = KeyEventHandler(
        buttons, pages, channels, ChannelInfo.entries,
        { option -> if (event != null) scope.launch { ReminderSetJob(viewModel, {}, event, announcement, option as ChannelInfo)() } },
        ViewModelLaunchAction(viewModel, 3),
        focus, buttonIndex, pageIndex, channelIndex, reminderIndex,
        ArrayList(channels.filter { it.isAvailable }),
        { channel ->
            scope.launch {
                ButtonClickEffect(viewModel)
                viewModel.openMatchedChannel(channel.playlistId!!, channel.channelId!!)
            }
        },
        {
            scope.launch { AnnouncementLoadJob(viewModel)() }
            if (event != null) onMoreInfo(event.id)
        },
    )
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(announcement.id) { focusRequester.requestFocus() }
    Box(Modifier.focusRequester(focusRequester).focusable().onKeyEvent(handler)) {
        ImageCarouselContent(
            pages, pageIndex, announcement,
            channels.map { if (it.isAvailable) it.broadcast.name else it.broadcast.name + " (not in your playlists)" },
            buttons.map { it.label }, reminderSet, ChannelInfo.entries, focus,
            buttonIndex, channelIndex, reminderIndex,
        )
    }
}
