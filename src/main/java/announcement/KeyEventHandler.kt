/*
 * Routes remote-control key events for two Compose screens, an announcement overlay and a
 * recordings screen, and the constructor that is used decides which one. Each constructor sets
 * mode and fills only its own screen's fields, leaving the rest null; invoke reads only the fields
 * of the current mode and dereferences them with !!. All selection and focus state lives in
 * MutableState and MutableIntState objects passed in by the caller, and the handler changes them
 * so the screen redraws. The recordings screen acts only on key down and steps through dialogState
 * from the chips to the list, the action popup, details and the two-step schedule editor. The
 * overlay moves selection on key down and runs actions on key up.
 */
package announcement

import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.announcements.ResolvedBroadcastChannel
import app.login.clipRecording
import app.login.loadRecording
import app.login.Item
import app.login.RecordingAction
import app.login.RecordingDialogState
import app.login.RecordingFilter
import app.login.recordingDuration
import app.recording.RecordingStartJob
import app.login.lateEndOptions as endOffsetOptions
import app.login.earlyStartOptions as startOffsetOptions
import app.model.Recording
import com.telvivik.player.player.recording.RecordingService
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

/**
 * Preview key handler.
 * - mode 0: announcement overlay (D-pad navigation on key down, actions on key up)
 * - mode 1: recordings screen (chips, list, action popup and schedule editor on key down)
 */
internal class KeyEventHandler : (KeyEvent) -> Boolean {
    /**
     * Set only by the constructors, to 0 for the overlay or 1 for the recordings screen; invoke
     * treats any value other than 0 as the recordings screen.
     */
    private val mode: Int
    // Announcement overlay fields (mode=0)
    private val buttons: List<AnnouncementButton>?
    private val pages: List<*>?
    private val channels: List<ResolvedBroadcastChannel>?
    private val reminderOptions: EnumEntries<*>?
    private val onReminderSelected: ((Any?) -> Unit)?
    private val onClose: (() -> Unit)?
    private val focus: MutableState<AnnouncementFocus>?
    private val buttonIndex: MutableIntState?
    private val pageIndex: MutableIntState?
    private val channelIndex: MutableIntState?
    private val reminderIndex: MutableIntState?
    private val watchChannels: ArrayList<ResolvedBroadcastChannel>?
    private val onChannelSelected: ((ResolvedBroadcastChannel) -> Unit)?
    private val onMoreInfo: (() -> Unit)?
    // Recordings screen fields (mode=1)
    private val recordings: List<*>?
    private val selectedRecording: Recording?
    private val popupActions: List<RecordingAction>?
    private val dialogState: MutableState<RecordingDialogState>?
    private val listIndex: MutableIntState?
    private val selectedFilter: MutableState<RecordingFilter>?
    private val chipIndex: MutableIntState?
    private val popupIndex: MutableIntState?
    private val onPlay: ((Long) -> Unit)?
    private val viewModel: Item?
    private val message: MutableState<String?>?
    private val editOptionIndex: MutableIntState?
    private val startOffsetIndex: MutableIntState?
    private val renameText: MutableState<String>?

    // Recordings screen constructor
    constructor(
        recordings: List<*>,
        selectedRecording: Recording?,
        popupActions: List<RecordingAction>,
        dialogState: MutableState<RecordingDialogState>,
        listIndex: MutableIntState,
        selectedFilter: MutableState<RecordingFilter>,
        chipIndex: MutableIntState,
        popupIndex: MutableIntState,
        onPlay: (Long) -> Unit,
        viewModel: Item,
        message: MutableState<String?>,
        editOptionIndex: MutableIntState,
        startOffsetIndex: MutableIntState,
        renameText: MutableState<String>,
    ) {
        // Mode 1 sends invoke into the recordings branch. The overlay fields are set to null
        // because every val must be assigned, and that branch never reads them.
        mode = 1
        this.recordings = recordings
        this.selectedRecording = selectedRecording
        this.popupActions = popupActions
        this.dialogState = dialogState
        this.listIndex = listIndex
        this.selectedFilter = selectedFilter
        this.chipIndex = chipIndex
        this.popupIndex = popupIndex
        this.onPlay = onPlay
        this.viewModel = viewModel
        this.message = message
        this.editOptionIndex = editOptionIndex
        this.startOffsetIndex = startOffsetIndex
        this.renameText = renameText
        buttons = null
        pages = null
        channels = null
        reminderOptions = null
        onReminderSelected = null
        onClose = null
        focus = null
        buttonIndex = null
        pageIndex = null
        channelIndex = null
        reminderIndex = null
        watchChannels = null
        onChannelSelected = null
        onMoreInfo = null
    }

    // Announcement overlay constructor
    constructor(
        buttons: List<AnnouncementButton>,
        pages: List<*>,
        channels: List<ResolvedBroadcastChannel>,
        reminderOptions: EnumEntries<*>,
        onReminderSelected: (Any?) -> Unit,
        onClose: () -> Unit,
        focus: MutableState<AnnouncementFocus>,
        buttonIndex: MutableIntState,
        pageIndex: MutableIntState,
        channelIndex: MutableIntState,
        reminderIndex: MutableIntState,
        watchChannels: ArrayList<ResolvedBroadcastChannel>,
        onChannelSelected: (ResolvedBroadcastChannel) -> Unit,
        onMoreInfo: () -> Unit,
    ) {
        // Mode 0 sends invoke into the overlay branch, which never reads the recordings fields
        // nulled below.
        mode = 0
        this.buttons = buttons
        this.pages = pages
        this.channels = channels
        this.reminderOptions = reminderOptions
        this.onReminderSelected = onReminderSelected
        this.onClose = onClose
        this.focus = focus
        this.buttonIndex = buttonIndex
        this.pageIndex = pageIndex
        this.channelIndex = channelIndex
        this.reminderIndex = reminderIndex
        this.watchChannels = watchChannels
        this.onChannelSelected = onChannelSelected
        this.onMoreInfo = onMoreInfo
        recordings = null
        selectedRecording = null
        popupActions = null
        dialogState = null
        listIndex = null
        selectedFilter = null
        chipIndex = null
        popupIndex = null
        onPlay = null
        viewModel = null
        message = null
        editOptionIndex = null
        startOffsetIndex = null
        renameText = null
    }

    /**
     * A false result lets the event go on to other key handlers, and true consumes it. The
     * recordings branch returns false for non-key-down events, in RENAME and for keys the current
     * state does not use. The overlay branch returns true for every event.
     */
    override fun invoke(event: KeyEvent): Boolean {
        if (mode != 0) {
            // Key up and other event types are not consumed on the recordings screen, so each
            // press is handled once, on key down.
            if (event.type != KeyEventType.KeyDown) return false
            val state = dialogState!!
            // While renaming, every key is passed on untouched, so no navigation key here can move
            // the selection or leave RENAME.
            if (state.value == RecordingDialogState.RENAME) return false
            // May be null. The actions that need a recording check it, and opening the popup or
            // choosing an action does nothing without one.
            val recording = selectedRecording
            val viewModel = viewModel!!
            val message = message!!
            val listIndex = listIndex!!
            val chipIndex = chipIndex!!
            val popupIndex = popupIndex!!
            val editOptionIndex = editOptionIndex!!
            val startOffsetIndex = startOffsetIndex!!
            when (state.value) {
                RecordingDialogState.CHIPS -> {
                    // Filter chips: LEFT/RIGHT pick a filter, DOWN moves into the list
                    val key = event.key
                    // LEFT steps back one chip and clamps at 0, then applies
                    // RecordingFilter.entries at that index, so chipIndex is always a filter
                    // ordinal. From chip 0, idx is -1 and chipIndex stays 0. The same filter is
                    // applied again, and the list selection is still reset.
                    if (key == Key.DirectionLeft) {
                        val idx = chipIndex.intValue - 1
                        chipIndex.intValue = if (idx < 0) 0 else idx
                        selectedFilter!!.value = RecordingFilter.entries[chipIndex.intValue]
                        // The list selection goes back to the top whenever a filter is applied,
                        // including when it is the same filter.
                        listIndex.intValue = 0
                    } else if (key == Key.DirectionRight) {
                        // RIGHT clamps at the last filter. With three filters and chipIndex 2, idx
                        // 3 is above last 2, so chipIndex stays 2.
                        val idx = chipIndex.intValue + 1
                        val filters = RecordingFilter.entries
                        val last = filters.lastIndex
                        chipIndex.intValue = if (idx > last) last else idx
                        selectedFilter!!.value = filters[chipIndex.intValue]
                        listIndex.intValue = 0
                    } else if (key == Key.DirectionDown) {
                        // Entering the list keeps listIndex, which the chip keys reset to 0.
                        state.value = RecordingDialogState.LIST
                    } else {
                        return false
                    }
                }
                RecordingDialogState.LIST -> {
                    // List: UP at the top returns to the chips, select opens the action popup
                    val key = event.key
                    if (key == Key.DirectionUp) {
                        if (listIndex.intValue == 0) {
                            // chipIndex is synced again from the applied filter's ordinal, so the
                            // highlighted chip matches the filter even if chipIndex had drifted.
                            chipIndex.intValue = selectedFilter!!.value.ordinal
                            state.value = RecordingDialogState.CHIPS
                        } else {
                            listIndex.intValue = listIndex.intValue - 1
                        }
                    } else if (key == Key.DirectionDown) {
                        val idx = listIndex.intValue + 1
                        // recordings decides the lower bound only for DOWN. For an empty list,
                        // last becomes 0 instead of -1, so listIndex never goes negative. With
                        // five recordings at index 4, idx 5 is clamped to 4.
                        var last = recordings!!.size - 1
                        if (last < 0) {
                            last = 0
                        }
                        listIndex.intValue = if (idx > last) last else idx
                    } else if (key == Key.DirectionCenter || key == Key.Enter) {
                        // Select is consumed even when no recording is selected, but the popup
                        // opens only with a recording. It always opens on its first action.
                        if (recording != null) {
                            popupIndex.intValue = 0
                            state.value = RecordingDialogState.POPUP
                        }
                    } else {
                        return false
                    }
                }
                RecordingDialogState.POPUP -> {
                    // Action popup: pick an action and execute it on the recording
                    val key = event.key
                    if (key == Key.DirectionUp) {
                        val idx = popupIndex.intValue - 1
                        popupIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = popupIndex.intValue + 1
                        // With no actions, lastIndex is -1 and DOWN sets popupIndex to -1. The
                        // getOrNull lookup on select then yields null, so nothing runs.
                        val last = popupActions!!.lastIndex
                        popupIndex.intValue = if (idx > last) last else idx
                    } else if (key == Key.DirectionCenter || key == Key.Enter) {
                        // getOrNull turns an out-of-range popupIndex into null. Without both an
                        // action and a recording, select is consumed and the state does not
                        // change.
                        val action = popupActions!!.getOrNull(popupIndex.intValue)
                        if (action != null && recording != null) {
                            val recordingId = recording.id
                            // The branch is chosen by the RecordingAction ordinal, not by name, so
                            // the order of that enum's entries decides what each popup row does.
                            // An ordinal with no branch consumes the key and changes nothing.
                            when (action.ordinal) {
                                0 -> {
                                    // Hands the recording id to the caller's play callback and
                                    // returns to the list.
                                    onPlay!!.invoke(recordingId)
                                    state.value = RecordingDialogState.LIST
                                }
                                1 -> {
                                    val context = viewModel.playerContext.context
                                    // Builds an explicit intent for RecordingService that carries
                                    // a stop action and the recording id.
                                    // ContextCompat.startForegroundService starts it as a
                                    // foreground service on API 26 and later, and as a plain
                                    // service before that. The message is set at once, not when
                                    // the service finishes.
                                    val intent = Intent(context, RecordingService::class.java)
                                        .setAction("com.telvivik.player.RECORD_STOP")
                                        .putExtra("recordingId", recordingId)
                                    ContextCompat.startForegroundService(context, intent)
                                    message.value = "Recording saved"
                                    state.value = RecordingDialogState.LIST
                                }
                                2 -> {
                                    // Both editor indexes are reset so the schedule editor opens
                                    // on the first start option every time.
                                    editOptionIndex.intValue = 0
                                    startOffsetIndex.intValue = 0
                                    state.value = RecordingDialogState.EDIT_START
                                }
                                3 -> {
                                    // The job runs in viewModelScope, so it continues after this
                                    // key event and is cancelled with the ViewModel. runCatching
                                    // drops any exception from execute, and the message shows
                                    // whatever the outcome.
                                    viewModel.viewModelScope.launch(
                                        block = { runCatching { viewModel.playerContext.execute(RecordingStartJob(0, recording, viewModel.playerContext)) } }
                                    )
                                    message.value = "Scheduled recording cancelled"
                                    state.value = RecordingDialogState.LIST
                                }
                                4 -> {
                                    // recordingDuration runs in a coroutine, so the message and
                                    // the return to the list happen before it finishes.
                                    viewModel.viewModelScope.launch(
                                        block = { recordingDuration(viewModel, recording) }
                                    )
                                    message.value = "Recording started"
                                    state.value = RecordingDialogState.LIST
                                }
                                5 -> {
                                    // The rename field starts from the current title. Once in
                                    // RENAME, every key returns false at the top of invoke.
                                    renameText!!.value = recording.title
                                    state.value = RecordingDialogState.RENAME
                                }
                                6 -> {
                                    // DETAILS only waits for select, which goes back to the popup.
                                    state.value = RecordingDialogState.DETAILS
                                }
                                7 -> {
                                    // loadRecording is launched with the recording, and the
                                    // deleted message is shown before it completes.
                                    viewModel.viewModelScope.launch(
                                        block = { loadRecording(viewModel, recording) }
                                    )
                                    message.value = "Recording deleted"
                                    state.value = RecordingDialogState.LIST
                                }
                                8 -> {
                                    // Returns to the list and changes nothing else.
                                    state.value = RecordingDialogState.LIST
                                }
                            }
                        }
                    } else {
                        return false
                    }
                }
                RecordingDialogState.DETAILS -> {
                    val key = event.key
                    // Only select is consumed in DETAILS, and every other key passes on.
                    if (key != Key.DirectionCenter && key != Key.Enter) {
                        return false
                    }
                    // popupIndex is left as it was, so the same popup row is still highlighted.
                    state.value = RecordingDialogState.POPUP
                }
                RecordingDialogState.EDIT_START -> {
                    // Pick the start offset, then continue with the end offset
                    val key = event.key
                    // editOptionIndex is the cursor for both editor steps, first over
                    // startOffsetOptions and then over endOffsetOptions. It is clamped to the list
                    // of the current step.
                    if (key == Key.DirectionUp) {
                        val idx = editOptionIndex.intValue - 1
                        editOptionIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = editOptionIndex.intValue + 1
                        val last = startOffsetOptions.lastIndex
                        editOptionIndex.intValue = if (idx > last) last else idx
                    } else if (key == Key.DirectionCenter || key == Key.Enter) {
                        // The chosen start option moves into startOffsetIndex, and the cursor
                        // resets for the end list. Without the reset, a start choice beyond the
                        // end list's lastIndex would index past it when the end offset is read.
                        startOffsetIndex.intValue = editOptionIndex.intValue
                        editOptionIndex.intValue = 0
                        state.value = RecordingDialogState.EDIT_END
                    } else {
                        return false
                    }
                }
                RecordingDialogState.EDIT_END -> {
                    // Pick the end offset and apply both offsets to the schedule
                    val key = event.key
                    if (key == Key.DirectionUp) {
                        val idx = editOptionIndex.intValue - 1
                        editOptionIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = editOptionIndex.intValue + 1
                        val last = endOffsetOptions.lastIndex
                        editOptionIndex.intValue = if (idx > last) last else idx
                    } else if (key == Key.DirectionCenter || key == Key.Enter) {
                        // The first component of each option is taken as minutes and multiplied by
                        // 60 to give seconds below.
                        val startMinutes = startOffsetOptions[startOffsetIndex.intValue].first
                        val endMinutes = endOffsetOptions[editOptionIndex.intValue].first
                        // Without a recording, select is consumed and the dialog stays in
                        // EDIT_END.
                        if (recording == null) {
                            return true
                        }
                        // Offsets are applied around the start and end without the current padding.
                        val start = recording.startEpochSec + recording.prePaddingSec
                        val end = recording.stopEpochSec - recording.postPaddingSec
                        // Example: startEpochSec 1000 with prePaddingSec 120 gives start 1120, and
                        // stopEpochSec 5000 with postPaddingSec 60 gives end 4940. Choosing 5 and
                        // 10 minutes passes 1120 - 300 = 820 and 4940 + 600 = 5540 to
                        // clipRecording. The message and the return to the list do not wait for
                        // it.
                        viewModel.viewModelScope.launch(
                            block = { clipRecording(
                                viewModel,
                                recording,
                                start - startMinutes * 60,
                                end + endMinutes * 60,
                            ) }
                        )
                        message.value = "Recording schedule updated"
                        state.value = RecordingDialogState.LIST
                    } else {
                        return false
                    }
                }
                RecordingDialogState.RENAME -> return false
            }
            // Every key that reached a handled branch without returning false is consumed.
            return true
        }

        // In mode 0 the overlay constructor set all of these, so the !! reads cannot see the nulls
        // left by the recordings constructor.
        val focus = focus!!
        val buttons = buttons!!
        val pages = pages!!
        val channels = channels!!
        val reminderOptions = reminderOptions!!
        val buttonIndex = buttonIndex!!
        val pageIndex = pageIndex!!
        val channelIndex = channelIndex!!
        val reminderIndex = reminderIndex!!
        val onClose = onClose!!
        val onChannelSelected = onChannelSelected!!
        // Key down only moves focus and selection. Actions run on key up, so the selection a key
        // down sets is the one that select acts on.
        if (event.type == KeyEventType.KeyDown) {
            val key = event.key
            when (focus.value) {
                AnnouncementFocus.MAIN -> {
                    // Buttons: UP/DOWN move between buttons, LEFT/RIGHT cycle the pages
                    if (key == Key.DirectionUp) {
                        // Buttons are moved with a clamp and do not wrap, unlike pages.
                        val idx = buttonIndex.intValue - 1
                        buttonIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = buttonIndex.intValue + 1
                        // With no buttons, last is -1 and DOWN sets buttonIndex to -1. getOrNull
                        // then finds no button, and select does nothing.
                        val last = buttons.size - 1
                        buttonIndex.intValue = if (idx > last) last else idx
                    } else if (key == Key.DirectionLeft) {
                        // Pages wrap. Adding pages.size keeps the operand of % non-negative,
                        // because Kotlin's % keeps the sign of the dividend. With 3 pages at index
                        // 0, (3 + -1) % 3 = 2. The size check skips wrapping for one page and
                        // avoids % 0 for none.
                        if (pages.size > 1) {
                            val idx = pageIndex.intValue - 1
                            pageIndex.intValue = (pages.size + idx) % pages.size
                        }
                    } else if (key == Key.DirectionRight && pages.size > 1) {
                        // With 3 pages at index 2, (2 + 1) % 3 = 0, which wraps to the first page.
                        pageIndex.intValue = (pageIndex.intValue + 1) % pages.size
                    }
                }
                AnnouncementFocus.CHANNELS -> {
                    if (key == Key.DirectionUp) {
                        val idx = channelIndex.intValue - 1
                        channelIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = channelIndex.intValue + 1
                        val last = channels.size - 1
                        // The channel cursor is clamped to channels, the list that the CHANNELS
                        // focus selects from on key up.
                        channelIndex.intValue = if (idx > last) last else idx
                    }
                }
                AnnouncementFocus.REMINDER -> {
                    if (key == Key.DirectionUp) {
                        val idx = reminderIndex.intValue - 1
                        reminderIndex.intValue = if (idx < 0) 0 else idx
                    } else if (key == Key.DirectionDown) {
                        val idx = reminderIndex.intValue + 1
                        val last = reminderOptions.size - 1
                        // reminderIndex is kept within the indexes of reminderOptions, which are
                        // used on key up.
                        reminderIndex.intValue = if (idx > last) last else idx
                    }
                }
            }
        } else if (event.type == KeyEventType.KeyUp) {
            val key = event.key
            if (key == Key.DirectionCenter || key == Key.Enter) {
                when (focus.value) {
                    AnnouncementFocus.MAIN -> {
                        // getOrNull returns null for an out-of-range index, and a null button does
                        // nothing.
                        val button = buttons.getOrNull(buttonIndex.intValue)
                        when (button?.action) {
                            null -> {}
                            AnnouncementButtonAction.WATCH -> {
                                // A single channel plays directly, otherwise let the user choose
                                val watchChannels = watchChannels!!
                                // Exactly one watch channel is played at once. Zero or several
                                // open the channel list at its top, and that list navigates
                                // channels, not watchChannels.
                                if (watchChannels.size == 1) {
                                    onChannelSelected(watchChannels.first())
                                } else {
                                    focus.value = AnnouncementFocus.CHANNELS
                                    channelIndex.intValue = 0
                                }
                            }
                            AnnouncementButtonAction.CHANNELS -> {
                                // Opens the channel list at its first entry without looking at
                                // watchChannels.
                                focus.value = AnnouncementFocus.CHANNELS
                                channelIndex.intValue = 0
                            }
                            AnnouncementButtonAction.REMINDER -> {
                                // The reminder list always opens on its first option.
                                focus.value = AnnouncementFocus.REMINDER
                                reminderIndex.intValue = 0
                            }
                            AnnouncementButtonAction.MORE_INFO -> onMoreInfo!!.invoke()
                            AnnouncementButtonAction.CLOSE -> onClose()
                        }
                    }
                    AnnouncementFocus.CHANNELS -> {
                        val channel = channels.getOrNull(channelIndex.intValue)
                        // An unavailable channel is ignored, and focus stays on the list.
                        if (channel != null && channel.isAvailable) {
                            onChannelSelected(channel)
                        }
                    }
                    AnnouncementFocus.REMINDER -> {
                        // The chosen option goes to the callback as the raw enum entry, typed
                        // Any?, and focus goes back to the buttons.
                        onReminderSelected!!.invoke(reminderOptions[reminderIndex.intValue])
                        focus.value = AnnouncementFocus.MAIN
                    }
                }
            } else if (key == Key.Back) {
                // BACK closes from the buttons, otherwise returns to them
                if (focus.value == AnnouncementFocus.MAIN) {
                    // BACK acts only on key up. Its key down reaches no branch above and is still
                    // consumed by the return below.
                    onClose()
                } else {
                    focus.value = AnnouncementFocus.MAIN
                }
            }
        }
        // Every event is consumed in overlay mode, including keys and event types that nothing
        // above handles, so none reaches outer handlers.
        return true
    }
}
