/*
 * Builds a remote-driven TV screen that lists recordings, filters them by status, and opens
 * overlays for actions, details, renaming and editing start and end offsets. showRecordingsScreen
 * holds all screen state: filter, mode, selected row, option indices, rename text and toast. It
 * also owns one focusable Box whose preview key handler reads D-pad keys according to the current
 * RecordingsMode. Recordings and storage usage come in from the view model's flows, are filtered
 * by the chosen RecordingFilter, and are drawn by show* helpers that mostly just render the
 * indices and flags passed to them. Commands go back out through viewModel.perform, rename and
 * updateOffsets, or through the onPlay, onBack and onOpenStorageSettings callbacks.
 * describeRecording and formatDuration build the summary text shared by rows, sheets and pickers.
 */
@file:JvmName("RecordingScreens")

package app.login

import android.content.Context
import android.text.format.Formatter
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Recording
import app.model.RecordingStatus
import app.tv.buttons.PrimaryButton
import app.tv.buttons.SecondaryButton
import app.tv.components.LabeledTextField
import app.tv.components.clockIcon
import app.tv.ui.focusHighlight
import app.tv.icons.AppIcons
import app.tv.ui.ScreenContainer as ScreenBackground
import app.tv.theme.AppFonts
import app.tv.theme.borderColor
import app.tv.theme.errorState
import app.tv.theme.focusColor
import app.tv.theme.panelBackground
import app.tv.theme.primaryDark
import app.tv.theme.pureWhite
import app.tv.theme.successColor
import app.tv.theme.textLight
import app.tv.theme.textMuted
import app.tv.widgets.checkIcon
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each pair is minutes early to its label. The label is shown in the START_OFFSET picker, and the
 * minutes value of the chosen index goes to viewModel.updateOffsets; for example, index 2 sends 5.
 */
val earlyStartOptions = listOf(0 to "Start on time", 1 to "1 minute early", 5 to "5 minutes early", 10 to "10 minutes early")

/**
 * Same shape as earlyStartOptions, used by the END_OFFSET step; for example, index 3 sends 15
 * minutes late.
 */
val lateEndOptions = listOf(0 to "End on time", 5 to "5 minutes late", 10 to "10 minutes late", 15 to "15 minutes late", 30 to "30 minutes late")

/**
 * Modal sheet over a dimmed backdrop showing the recording's title and summary line, then one row
 * per action. The row whose index equals selectedIndex is highlighted, so the caller's actionIndex
 * alone decides which action looks selected.
 */
@Composable internal fun showActionSheet(recording: Recording, actions: List<RecordingAction>, selectedIndex: Int, context: Context) {
    Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.width(720.dp).clip(RoundedCornerShape(26.dp)).background(panelBackground).border(1.dp, borderColor, RoundedCornerShape(26.dp)).padding(34.dp)) {
            Text(text = recording.title, color = pureWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, maxLines = 2)
            Spacer(Modifier.height(6.dp))
            Text(text = describeRecording(recording), color = textMuted, fontSize = 15.sp, fontFamily = AppFonts.regular)
            Spacer(Modifier.height(22.dp))
            // Rows are not focusable themselves; highlighting comes only from the index
            // comparison, because the parent Box keeps focus and handles Up and Down.
            actions.forEachIndexed { index, action -> showSelectableItem(action.label, index == selectedIndex) }
        }
    }
}

/**
 * Round placeholder holding the app icon at a muted tint inside a thin border.
 */
@Composable internal fun showAppIcon() { Box(modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0x0FFFFFFF)).border(1.dp, borderColor, CircleShape), contentAlignment = Alignment.Center) { Icon(AppIcons.appIcon, contentDescription = null, modifier = Modifier.size(24.dp), tint = textMuted) } }

/**
 * Pill with startColor as its background and textColor for the label; bold adds a leading white
 * dot rather than changing the font weight.
 */
@Composable internal fun showBadge(text: String, startColor: Color, textColor: Color, bold: Boolean = false) {
    Row(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(startColor).padding(horizontal = 13.dp, vertical = 7.dp), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) {
        // Small dot in front of the label, used for the live "REC" badge
        if (bold) {
            Box(modifier = Modifier.size(9.dp).clip(CircleShape).background(pureWhite))
        }
        Text(text = text, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.regular)
    }
}

/**
 * Pill like showBadge but with a leading icon and a fixed amber outline; iconRes is used as the
 * pill's background color and tint colors both the icon and the text.
 */
@Composable internal fun showIconLabel(text: String, iconRes: Color, tint: Color, icon: ImageVector) { Row(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(iconRes).border(1.dp, Color(0x66F5A524), RoundedCornerShape(8.dp)).padding(horizontal = 13.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) { Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = tint); Text(text = text, color = tint, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.regular) } }

/**
 * Two-column row with a fixed 120dp label column; the value takes the remaining width and wraps to
 * at most two lines.
 */
@Composable internal fun showDetailRow(label: String, value: String) { Row(modifier = Modifier.fillMaxWidth().padding(vertical = 7.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) { Text(text = label, modifier = Modifier.width(120.dp), color = textLight, fontSize = 15.sp, fontFamily = AppFonts.regular); Text(text = value, modifier = Modifier.weight(1f), color = pureWhite, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.regular, maxLines = 2) } }

/**
 * Read-only details overlay. It is closed by OK, which the parent's key handler turns into LIST
 * mode, or by Back through the BackHandler.
 */
@Composable fun showRecordingDetails(recording: Recording, context: Context) {
    Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.width(720.dp).clip(RoundedCornerShape(26.dp)).background(panelBackground).border(1.dp, borderColor, RoundedCornerShape(26.dp)).padding(34.dp)) {
            Text(recording.title, color = pureWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, maxLines = 2)
            Spacer(Modifier.height(20.dp))
            showDetailRow("Channel", recording.channelName)
            showDetailRow("Status", recording.status.name)
            // Epoch seconds are multiplied by 1000 because Date takes milliseconds. The text is
            // formatted in the device's default time zone with US day and month names.
            showDetailRow("Start", SimpleDateFormat("EEE, MMM d yyyy · HH:mm", Locale.US).format(Date(recording.startEpochSec * 1000)))
            showDetailRow("End", SimpleDateFormat("EEE, MMM d yyyy · HH:mm", Locale.US).format(Date(recording.stopEpochSec * 1000)))
            // Duration comes from the scheduled start and stop times, not from the file; for
            // example, 5400 seconds becomes "1h 30m".
            showDetailRow("Duration", formatDuration(recording.stopEpochSec - recording.startEpochSec))
            // A size of zero or less shows a dash instead of "0 B".
            showDetailRow("Size", if (recording.sizeBytes > 0) Formatter.formatShortFileSize(context, recording.sizeBytes) else "—")
            // Only the last path segment is shown, so "/a/b/show.ts" becomes "show.ts". The row is
            // omitted when filePath is null.
            recording.filePath?.let { showDetailRow("File", it.substringAfterLast('/')) }
            recording.errorReason?.let { showDetailRow("Error", it) }
            Spacer(Modifier.height(18.dp))
            Text("Press OK or Back to close", color = textLight, fontSize = 14.sp, fontFamily = AppFonts.regular)
        }
    }
}

/**
 * Stateful screen: the mode decides which overlay is drawn and how keys are read. The list row
 * focus is simulated with focusRow (0 for the filter chips, 1 for the list) and selectedIndex
 * instead of real focus targets.
 */
@Composable fun showRecordingsScreen(onBack: () -> Unit, onPlay: (Recording) -> Unit, onOpenStorageSettings: () -> Unit, viewModel: RecordingsViewModel) {
    val allRecordings by viewModel.recordings.collectAsState()
    val storageUsage by viewModel.storageUsage.collectAsState()
    val context = LocalContext.current
    var filter by remember { mutableStateOf(RecordingFilter.ALL) }
    var mode by remember { mutableStateOf(RecordingsMode.LIST) }
    var selectedIndex by remember { mutableIntStateOf(0) }
    var actionIndex by remember { mutableIntStateOf(0) }
    var focusRow by remember { mutableIntStateOf(0) }
    var startOptionIndex by remember { mutableIntStateOf(0) }
    var endOptionIndex by remember { mutableIntStateOf(0) }
    var renameText by remember { mutableStateOf("") }
    var toastMessage by remember { mutableStateOf<String?>(null) }
    // Recomputed only when the flow value or the filter changes. A null flow value is treated as
    // empty, and a recording stays only if the filter's statuses contain its status.
    val recordings = remember(allRecordings, filter) { (allRecordings ?: emptyList()).filter { filter.statuses.contains(it.status) } }
    // Null when the filtered list is empty, which disables the confirm branches and all overlays
    // below.
    val selectedRecording = recordings.getOrNull(selectedIndex)
    // Keyed on the size only, so the index is clamped when the list shrinks. For example, with
    // index 4 and a new filter leaving 2 items, the index becomes 1; an empty list gives 0 because
    // lastIndex is -1.
    LaunchedEffect(recordings.size) {
        if (selectedIndex > recordings.lastIndex) selectedIndex = recordings.lastIndex.coerceAtLeast(0)
    }
    // Each new toast text restarts this effect, which clears the message after 2.5 seconds.
    LaunchedEffect(toastMessage) {
        if (toastMessage != null) {
            delay(2500)
            toastMessage = null
        }
    }
    // Actions offered for the selected recording depend on its status
    val actions = if (selectedRecording == null) emptyList() else when (selectedRecording.status) {
        // The when has no else branch, so it covers every RecordingStatus and every selected
        // recording gets a non-empty list. Each list ends with CLOSE, so holding Down in the sheet
        // always stops on CLOSE.
        RecordingStatus.SCHEDULED -> listOf(RecordingAction.EDIT, RecordingAction.CANCEL, RecordingAction.DETAILS, RecordingAction.CLOSE)
        RecordingStatus.RECORDING, RecordingStatus.PREPARING, RecordingStatus.PAUSED -> listOf(RecordingAction.STOP, RecordingAction.DETAILS, RecordingAction.CLOSE)
        RecordingStatus.COMPLETED -> listOf(RecordingAction.PLAY, RecordingAction.RENAME, RecordingAction.DETAILS, RecordingAction.DELETE, RecordingAction.CLOSE)
        RecordingStatus.FAILED -> listOf(RecordingAction.RETRY, RecordingAction.DETAILS, RecordingAction.DELETE, RecordingAction.CLOSE)
        RecordingStatus.CANCELLED, RecordingStatus.MISSED -> listOf(RecordingAction.DETAILS, RecordingAction.DELETE, RecordingAction.CLOSE)
        RecordingStatus.NEEDS_RELINK -> listOf(RecordingAction.EDIT, RecordingAction.CANCEL, RecordingAction.DETAILS, RecordingAction.DELETE, RecordingAction.CLOSE)
    }
    // Back in any overlay only returns to the list and drops any unsaved choices; only from LIST
    // does it leave the screen.
    BackHandler { if (mode != RecordingsMode.LIST) mode = RecordingsMode.LIST else onBack() }
    val focusRequester = remember { FocusRequester() }
    // Tracks whether the Box itself holds focus. When it does not, focus is on a child such as the
    // Storage Settings pill, and LIST key handling mostly steps aside.
    var boxFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    ScreenBackground(null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .onFocusChanged { boxFocused = it.isFocused }
                .focusable()
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Both the D-pad center key and Enter count as OK. Only key-down events reach
                    // this point, so each press acts once.
                    val confirm = event.key == Key.DirectionCenter || event.key == Key.Enter
                    when (mode) {
                        RecordingsMode.LIST -> when {
                            // On the Storage Settings pill, Down returns to the chips and OK opens it.
                            !boxFocused && event.key == Key.DirectionDown -> focusRequester.requestFocus().let { true }
                            // Returning false leaves the event to the focused child, so OK
                            // activates the pill's clickable instead of opening the action sheet.
                            !boxFocused -> false
                            event.key == Key.DirectionUp -> {
                                // Up moves through the list. From the first item it moves focus to
                                // the filter chips, and from the chips up to the Storage Settings pill.
                                if (focusRow == 1 && selectedIndex > 0) selectedIndex-- else if (focusRow == 1) focusRow = 0 else focusManager.moveFocus(FocusDirection.Enter)
                                true
                            }
                            event.key == Key.DirectionDown -> {
                                // From the chips, Down enters the list at the current
                                // selectedIndex. In the list, Down stops at the last item without
                                // wrapping.
                                if (focusRow == 0) focusRow = 1 else if (selectedIndex < recordings.lastIndex) selectedIndex++
                                true
                            }
                            focusRow == 0 && event.key == Key.DirectionLeft -> {
                                // Filters change without wrapping; Left on the first entry keeps
                                // it. selectedIndex is not reset here and relies on the size-keyed
                                // effect above to be clamped.
                                filter = RecordingFilter.entries[(filter.ordinal - 1).coerceAtLeast(0)]
                                true
                            }
                            focusRow == 0 && event.key == Key.DirectionRight -> {
                                // Right on the last filter entry stays on it, because the ordinal
                                // is capped at entries.lastIndex.
                                filter = RecordingFilter.entries[(filter.ordinal + 1).coerceAtMost(RecordingFilter.entries.lastIndex)]
                                true
                            }
                            // OK opens the action sheet only from the list row and only when a
                            // recording is selected.
                            focusRow == 1 && confirm && selectedRecording != null -> {
                                // The sheet always opens on its first action, whatever was chosen
                                // the last time.
                                actionIndex = 0
                                mode = RecordingsMode.ACTIONS
                                true
                            }
                            else -> false
                        }
                        RecordingsMode.ACTIONS -> when {
                            event.key == Key.DirectionUp -> {
                                // Sheet navigation is clamped at both ends; for example, with 4
                                // actions, Down at index 3 stays at 3.
                                actionIndex = (actionIndex - 1).coerceAtLeast(0)
                                true
                            }
                            event.key == Key.DirectionDown -> {
                                actionIndex = (actionIndex + 1).coerceAtMost(actions.lastIndex)
                                true
                            }
                            confirm && selectedRecording != null -> {
                                // Falls back to CLOSE if the index is somehow outside the action
                                // list, so OK never crashes on a stale index.
                                val action = actions.getOrNull(actionIndex) ?: RecordingAction.CLOSE
                                when (action) {
                                    RecordingAction.PLAY -> {
                                        mode = RecordingsMode.LIST
                                        // The mode is set to LIST before calling onPlay, so the
                                        // list is what shows when the screen becomes visible
                                        // again.
                                        onPlay(selectedRecording)
                                    }
                                    RecordingAction.RENAME -> {
                                        // The text field starts filled with the current title, and
                                        // the key handler then hands every key to the dialog.
                                        renameText = selectedRecording.title
                                        mode = RecordingsMode.RENAME
                                    }
                                    RecordingAction.DETAILS -> mode = RecordingsMode.DETAILS
                                    RecordingAction.EDIT -> {
                                        // Editing always starts from "on time" for both offsets
                                        // rather than from the recording's current offsets.
                                        startOptionIndex = 0
                                        endOptionIndex = 0
                                        mode = RecordingsMode.START_OFFSET
                                    }
                                    RecordingAction.CLOSE -> mode = RecordingsMode.LIST
                                    else -> {
                                        // Actions without their own screen, such as STOP, CANCEL,
                                        // RETRY and DELETE from the lists above, go straight to
                                        // the view model. Their label is shown as a confirmation
                                        // toast.
                                        viewModel.perform(action, selectedRecording)
                                        toastMessage = action.label
                                        mode = RecordingsMode.LIST
                                    }
                                }
                                true
                            }
                            else -> false
                        }
                        // Only OK is consumed here; every other key passes through, and Back is
                        // handled by the BackHandler.
                        RecordingsMode.DETAILS -> {
                            if (confirm) mode = RecordingsMode.LIST
                            confirm
                        }
                        RecordingsMode.START_OFFSET -> when {
                            event.key == Key.DirectionUp -> {
                                startOptionIndex = (startOptionIndex - 1).coerceAtLeast(0)
                                true
                            }
                            event.key == Key.DirectionDown -> {
                                // Capped at the last option, so Down on "10 minutes early" stays
                                // on it.
                                startOptionIndex = (startOptionIndex + 1).coerceAtMost(earlyStartOptions.lastIndex)
                                true
                            }
                            confirm -> {
                                // Confirming the start choice only moves to the end picker;
                                // nothing is saved until the end step is confirmed.
                                mode = RecordingsMode.END_OFFSET
                                true
                            }
                            else -> false
                        }
                        RecordingsMode.END_OFFSET -> when {
                            event.key == Key.DirectionUp -> {
                                endOptionIndex = (endOptionIndex - 1).coerceAtLeast(0)
                                true
                            }
                            event.key == Key.DirectionDown -> {
                                // Capped at the last late-end option, so Down on "30 minutes late"
                                // keeps that option.
                                endOptionIndex = (endOptionIndex + 1).coerceAtMost(lateEndOptions.lastIndex)
                                true
                            }
                            confirm && selectedRecording != null -> {
                                // Sends minute values, not indices. For example, start index 1 and
                                // end index 4 call updateOffsets(recording, 1, 30).
                                viewModel.updateOffsets(selectedRecording, earlyStartOptions[startOptionIndex].first, lateEndOptions[endOptionIndex].first)
                                mode = RecordingsMode.LIST
                                true
                            }
                            else -> false
                        }
                        // While renaming, no key is consumed here, so the dialog's text field and
                        // buttons get every key.
                        RecordingsMode.RENAME -> false
                    }
                }
        ) {
            // The main column sits under the overlays, which are drawn later in the same Box and
            // so appear on top.
            Column(modifier = Modifier.fillMaxSize().padding(48.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "Recordings", modifier = Modifier.weight(1f), color = pureWhite, fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                    // Storage usage is shown only once the flow has a value.
                    storageUsage?.let { showStorageUsage(context, it) }
                    Spacer(Modifier.width(24.dp))
                    showStorageSettings(onOpenStorageSettings)
                }
                Spacer(Modifier.height(24.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Chip labels come from the enum names, so COMPLETED is shown as "Completed".
                    // A chip looks focused only when focusRow is 0.
                    RecordingFilter.entries.forEach { entry ->
                        showFilterChip(entry.name.lowercase().replaceFirstChar { it.uppercase() }, focusRow == 0 && entry == filter, entry == filter)
                    }
                }
                Spacer(Modifier.height(24.dp))
                // The empty state takes the list's weighted space, so the header and chips keep
                // their place.
                if (recordings.isEmpty()) {
                    showEmptyState(filter, Modifier.weight(1f))
                } else {
                    // The row highlight appears only in LIST mode with focusRow 1, so it
                    // disappears while any overlay is open.
                    showRecordingList(recordings, selectedIndex, focusRow == 1 && mode == RecordingsMode.LIST, context, Modifier.weight(1f))
                }
            }
            // Overlays need a selected recording. If the filtered list becomes empty, the overlay
            // disappears, though the mode itself is not reset.
            if (selectedRecording != null) {
                when (mode) {
                    RecordingsMode.ACTIONS -> showActionSheet(selectedRecording, actions, actionIndex, context)
                    RecordingsMode.DETAILS -> showRecordingDetails(selectedRecording, context)
                    // Save renames with the edited text and returns to the list. Cancel returns
                    // without saving; Back does the same through the BackHandler.
                    RecordingsMode.RENAME -> showRenameDialog(
                        selectedRecording.title,
                        renameText,
                        { renameText = it },
                        {
                            viewModel.rename(selectedRecording, renameText)
                            mode = RecordingsMode.LIST
                        },
                        { mode = RecordingsMode.LIST }
                    )
                    // The option labels are copied into an ArrayList because showRecordingGroup
                    // takes one; the highlighted row follows startOptionIndex.
                    RecordingsMode.START_OFFSET -> showRecordingGroup(selectedRecording.title, describeRecording(selectedRecording), earlyStartOptions.mapTo(ArrayList()) { it.second }, startOptionIndex)
                    RecordingsMode.END_OFFSET -> showRecordingGroup(selectedRecording.title, describeRecording(selectedRecording), lateEndOptions.mapTo(ArrayList()) { it.second }, endOptionIndex)
                    RecordingsMode.LIST -> {}
                }
            }
            // The toast is drawn last so it stays above any overlay while its 2.5 second timer
            // runs.
            toastMessage?.let { showHeader(it) }
        }
    }
    // Runs after composition, when the focusRequester is attached. The first run focuses the Box;
    // each later return to LIST takes focus back, for example from the rename text field, so key
    // handling resumes.
    LaunchedEffect(mode) {
        if (mode == RecordingsMode.LIST) focusRequester.requestFocus()
    }
}

/**
 * Centered message for an empty filtered list, sized by the caller's weighted modifier.
 */
@Composable internal fun showEmptyState(filter: RecordingFilter, modifier: Modifier) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(AppIcons.emptyRecordings, contentDescription = null, modifier = Modifier.size(64.dp), tint = borderColor)
        Spacer(Modifier.height(22.dp))
        // The when has no else branch, so it lists every RecordingFilter entry with its own
        // message.
        val text = when (filter) {
            RecordingFilter.ALL -> "No recordings yet"
            RecordingFilter.RECORDING -> "Nothing is recording right now"
            RecordingFilter.SCHEDULED -> "No scheduled recordings"
            RecordingFilter.COMPLETED -> "No completed recordings"
            RecordingFilter.FAILED -> "No failed recordings"
        }
        Text(text = text, color = pureWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, textAlign = TextAlign.Center)
        Spacer(Modifier.height(10.dp))
        Text(text = "Record a channel from the live player, or schedule a programme from the TV Guide.", color = textLight, fontSize = 16.sp, fontFamily = AppFonts.regular, textAlign = TextAlign.Center)
    }
}

/**
 * Selected chips get the focus color and a 2dp outline. Otherwise, a focused chip gets a faint
 * amber fill, and an idle chip gets a neutral fill with a muted label and a lighter font weight.
 */
@Composable internal fun showFilterChip(text: String, focused: Boolean, selected: Boolean) {
    val background = if (selected) focusColor else Color(if (focused) 0x29F5A524 else 0x0DFFFFFF)
    val outline = if (!selected && !focused) borderColor else Color(0x80F5A524)
    Box(modifier = Modifier.height(46.dp).clip(RoundedCornerShape(23.dp)).background(background).border(if (selected) 2.dp else 1.dp, outline, RoundedCornerShape(23.dp)).padding(horizontal = 22.dp), contentAlignment = Alignment.Center) {
        Text(text = text, color = if (!focused && !selected) textMuted else pureWhite, fontSize = 16.sp, fontWeight = if (!focused && !selected) FontWeight.Medium else FontWeight.Bold, fontFamily = AppFonts.regular)
    }
}

/**
 * Pill showing a small key cap followed by a bold label.
 */
@Composable internal fun showKeyHint(key: String, label: String) {
    Row(modifier = Modifier.clip(RoundedCornerShape(24.dp)).background(Color(0x14FFFFFF)).border(1.dp, borderColor, RoundedCornerShape(24.dp)).padding(horizontal = 16.dp, vertical = 11.dp), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.clip(RoundedCornerShape(7.dp)).background(Color(0x29FFFFFF)).padding(horizontal = 7.dp, vertical = 2.dp)) {
            Text(text = key, color = pureWhite, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.regular)
        }
        Text(text = label, color = pureWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular)
    }
}

/**
 * Scrolls by itself to keep the selected row visible; row highlighting depends on focused.
 */
@Composable internal fun showRecordingList(recordings: List<Recording>, selectedIndex: Int, focused: Boolean, context: Context, modifier: Modifier) {
    val listState = rememberLazyListState()
    // Runs again on each index change. The range check skips the scroll when the index is outside
    // the current list, for example -1 or a stale index after filtering.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex in recordings.indices) listState.animateScrollToItem(selectedIndex)
    }
    LazyColumn(modifier = modifier.fillMaxWidth(), state = listState, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        itemsIndexed(recordings) { index, recording -> showRecordingRow(recording, focused && index == selectedIndex, context) }
    }
}

/**
 * Highlight comes only from the selected flag via focusHighlight; the row has no click or focus
 * handling of its own.
 */
@Composable internal fun showSelectableItem(text: String, selected: Boolean) {
    Row(modifier = Modifier.fillMaxWidth().height(54.dp).padding(vertical = 3.dp).focusHighlight(selected, RoundedCornerShape(12.dp), Color.Transparent, focusColor, null, Color.Transparent).padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = if (selected) pureWhite else textMuted, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular)
    }
}

/**
 * Picker overlay shared by both offset steps: title, one-line summary, then the option labels with
 * the one at selectedIndex highlighted.
 */
@Composable internal fun showRecordingGroup(title: String, subtitle: String, items: ArrayList<String>, selectedIndex: Int) { Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) { Column(modifier = Modifier.width(620.dp).clip(RoundedCornerShape(26.dp)).background(panelBackground).border(1.dp, borderColor, RoundedCornerShape(26.dp)).padding(34.dp)) { Text(title, color = pureWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary); Spacer(Modifier.height(6.dp)); Text(subtitle, color = textMuted, fontSize = 15.sp, fontFamily = AppFonts.regular, maxLines = 1); Spacer(Modifier.height(20.dp)); items.forEachIndexed { index, item -> showSelectableItem(item, index == selectedIndex) } } } }

/**
 * Pulsing bar whose filled part grows and shrinks between 35% and 100% of 320dp, from 112dp to
 * 320dp, every 900ms in each direction.
 */
@Composable internal fun showRecordingIndicator() {
    val transition = rememberInfiniteTransition(label = "rec")
    val progress by transition.animateFloat(initialValue = 0.35f, targetValue = 1f, animationSpec = infiniteRepeatable(tween(durationMillis = 900, easing = LinearOutSlowInEasing), RepeatMode.Reverse), label = "a")
    Box(modifier = Modifier.height(5.dp).width(320.dp).clip(RoundedCornerShape(3.dp)).background(Color(0x33FF4D4D))) {
        Box(modifier = Modifier.fillMaxWidth(progress).fillMaxHeight().clip(RoundedCornerShape(3.dp)).background(errorState))
    }
}

/**
 * One list row: status thumbnail, title and summary, then a status badge and size on the right.
 */
@Composable internal fun showRecordingRow(recording: Recording, selected: Boolean, context: Context) {
    Row(modifier = Modifier.fillMaxWidth().focusHighlight(selected, RoundedCornerShape(18.dp), Color(0x0DFFFFFF), Color(0x1AFFFFFF), null, borderColor).padding(18.dp), horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
        showRecordingStatusIcon(recording)
        Column(modifier = Modifier.weight(1f)) {
            Text(recording.title, color = pureWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, maxLines = 1)
            Text(describeRecording(recording), modifier = Modifier.padding(top = 6.dp), color = textMuted, fontSize = 15.sp, fontFamily = AppFonts.regular, maxLines = 1)
            // The pulsing bar appears only for RECORDING and PREPARING; PAUSED rows do not get it.
            if (recording.status == RecordingStatus.RECORDING || recording.status == RecordingStatus.PREPARING) { Spacer(Modifier.height(10.dp)); showRecordingIndicator() }
            // Error text is shown only for FAILED or MISSED rows that have a reason, cut to one
            // line.
            recording.errorReason?.let { if (recording.status == RecordingStatus.FAILED || recording.status == RecordingStatus.MISSED) { Spacer(Modifier.height(8.dp)); Text(it, color = errorState, fontSize = 14.sp, fontFamily = AppFonts.regular, maxLines = 1) } }
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            showStatusLabel(recording.status)
            // Completed rows show an estimate rather than sizeBytes: the scheduled length in
            // seconds times 655360, prefixed with "~". For example, 3600 seconds gives
            // 2,359,296,000 bytes before formatting. Other statuses show sizeBytes, or a dash when
            // it is zero or less.
            val size = when (recording.status) { RecordingStatus.COMPLETED -> "~" + Formatter.formatShortFileSize(context, (recording.stopEpochSec - recording.startEpochSec).coerceAtLeast(0) * 655360L); else -> if (recording.sizeBytes > 0) Formatter.formatShortFileSize(context, recording.sizeBytes) else "—" }
            Text(size, color = textLight, fontSize = 14.sp, fontFamily = AppFonts.regular)
        }
    }
}

/**
 * Thumbnail with a status-based gradient, the channel logo when logoUrl is not blank, and an
 * overlay mark on top.
 */
@Composable internal fun showRecordingStatusIcon(recording: Recording) {
    val colors = when (recording.status) {
        RecordingStatus.SCHEDULED -> listOf(Color(0xFF241830), Color(0xFF100A16))
        RecordingStatus.RECORDING, RecordingStatus.PREPARING -> listOf(Color(0xFF0C2415), Color(0xFF081008))
        RecordingStatus.COMPLETED -> listOf(Color(0xFF2A1E14), Color(0xFF100A06))
        else -> listOf(Color(0xFF1E2A40), Color(0xFF0A1018))
    }
    Box(modifier = Modifier.width(212.dp).height(120.dp).clip(RoundedCornerShape(12.dp)).background(Brush.linearGradient(colors)).border(1.dp, borderColor, RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
        if (!recording.logoUrl.isNullOrBlank()) {
            // The empty loading slot keeps the thumbnail bare until the logo has loaded.
            SubcomposeAsyncImage(model = recording.logoUrl, contentDescription = null, modifier = Modifier.size(72.dp).padding(6.dp), loading = {}, success = { SubcomposeAsyncImageContent() })
        }
        when (recording.status) {
            // RECORDING and PREPARING get a small red dot, COMPLETED gets an amber play circle,
            // and all other statuses get no mark.
            RecordingStatus.RECORDING, RecordingStatus.PREPARING -> Box(modifier = Modifier.size(18.dp).clip(CircleShape).background(errorState))
            RecordingStatus.COMPLETED -> Box(modifier = Modifier.size(48.dp).clip(CircleShape).background(Color(0xEBF5A524)), contentAlignment = Alignment.Center) {
                Icon(AppIcons.play, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF1A1206))
            }
            else -> {}
        }
    }
}

/**
 * Toast-style banner with a success check, pinned 60dp above the bottom edge and filling the
 * parent so it can align there.
 */
@Composable fun showHeader(text: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Row(modifier = Modifier.padding(bottom = 60.dp).clip(RoundedCornerShape(14.dp)).background(panelBackground).border(1.dp, Color(0x4D34D399), RoundedCornerShape(14.dp)).padding(horizontal = 26.dp, vertical = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(checkIcon(), contentDescription = null, modifier = Modifier.size(22.dp), tint = successColor)
            Text(text = text, color = pureWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular)
        }
    }
}

/**
 * checked follows the pill's own focus state, set by onFocusChanged before clickable. It drives
 * both the highlight and the icon tint; OK or a click calls onClick.
 */
@Composable internal fun showStorageSettings(onClick: () -> Unit) { var checked by remember { mutableStateOf(false) }; Row(modifier = Modifier.height(44.dp).onFocusChanged { checked = it.isFocused }.clickable(onClick = onClick).focusHighlight(checked, RoundedCornerShape(22.dp), Color(0x14FFFFFF), focusColor, null, Color(0x00000000)).padding(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.CenterVertically) { Icon(AppIcons.storage, contentDescription = null, modifier = Modifier.size(18.dp), tint = if (checked) primaryDark else pureWhite); Text(text = "Storage Settings", color = pureWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.regular) } }

/**
 * The bar fraction is used/total, clamped to 0..1 and 0 when total is not positive. For example,
 * 30 GB of 120 GB fills 60dp of the 240dp track.
 */
@Composable internal fun showStorageUsage(context: Context, usage: StorageUsage) { Column(horizontalAlignment = Alignment.End) { Text("${Formatter.formatShortFileSize(context, usage.used)} used of ${Formatter.formatShortFileSize(context, usage.total)}", color = textMuted, fontSize = 14.sp, fontFamily = AppFonts.regular); Spacer(Modifier.height(8.dp)); val fraction = if (usage.total > 0) usage.used.toFloat() / usage.total else 0f; Box(modifier = Modifier.width(240.dp).height(8.dp).clip(RoundedCornerShape(4.dp)).background(Color(0x1FFFFFFF))) { Box(modifier = Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).fillMaxHeight().clip(RoundedCornerShape(4.dp)).background(primaryDark)) } } }

/**
 * Shows newName in the text field and reports every edit through onNameChange. The caller keeps
 * the text, so Save reads the caller's copy.
 */
@Composable internal fun showRenameDialog(name: String, newName: String, onNameChange: (String) -> Unit, onSave: () -> Unit, onCancel: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.width(680.dp).clip(RoundedCornerShape(26.dp)).background(panelBackground).border(1.dp, borderColor, RoundedCornerShape(26.dp)).padding(34.dp)) {
            Text("Rename recording", color = pureWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
            Spacer(Modifier.height(18.dp))
            LabeledTextField("Recording name", newName, onNameChange, Modifier.fillMaxWidth().focusRequester(focusRequester), null, false, 0, 7)
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton("Save", onSave, null, null, 0f)
                SecondaryButton("Cancel", onCancel)
            }
        }
    }
    // Runs once when the dialog enters composition, moving focus into the text field so typing
    // starts at once.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Whole minutes only, because integer division drops leftover seconds. For example, 3599 gives
 * "59m", 3600 gives "1h 0m" and 5400 gives "1h 30m".
 */
fun formatDuration(seconds: Long): String { val minutes = seconds / 60; return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m" }

/**
 * Builds "channel · when · length". "when" is Today, Yesterday or Tomorrow when the start's
 * day-of-year and year are one of those days relative to now, and "MMM d, HH:mm" otherwise.
 * Scheduled recordings show "Scheduled" instead of a length, giving for example "Channel · Today,
 * 20:00 · 1h 30m".
 */
fun describeRecording(recording: Recording): String { val duration = formatDuration(recording.stopEpochSec - recording.startEpochSec); val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR); val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); val cal = java.util.Calendar.getInstance().apply { timeInMillis = recording.startEpochSec * 1000 }; val day = cal.get(java.util.Calendar.DAY_OF_YEAR); val startYear = cal.get(java.util.Calendar.YEAR); val time = SimpleDateFormat("HH:mm", Locale.US).format(Date(recording.startEpochSec * 1000)); return "${recording.channelName} · ${ when { startYear == year && day == today -> "Today, $time"; startYear == year && day == today - 1 -> "Yesterday, $time"; startYear == year && day == today + 1 -> "Tomorrow, $time"; else -> SimpleDateFormat("MMM d, HH:mm", Locale.US).format(Date(recording.startEpochSec * 1000)) } } · ${if (recording.status == RecordingStatus.SCHEDULED) "Scheduled" else duration}" }

/**
 * Every status has a label because the when has no else branch. SCHEDULED and NEEDS_RELINK use the
 * clock icon pill, and RECORDING and PREPARING share the dotted REC badge.
 */
@Composable internal fun showStatusLabel(status: RecordingStatus) {
    when (status) {
        RecordingStatus.SCHEDULED -> showIconLabel("Scheduled", Color(0x29F5A524), primaryDark, clockIcon())
        RecordingStatus.RECORDING, RecordingStatus.PREPARING -> showBadge("REC", errorState, pureWhite, true)
        RecordingStatus.PAUSED -> showBadge("Paused", Color(0x29F5A524), primaryDark)
        RecordingStatus.COMPLETED -> showBadge("Recorded", Color(0x2934D399), successColor)
        RecordingStatus.FAILED -> showBadge("Failed", Color(0x29FF4D4D), errorState)
        RecordingStatus.CANCELLED -> showBadge("Cancelled", Color(0x14FFFFFF), textLight)
        RecordingStatus.MISSED -> showBadge("Missed", Color(0x29FF4D4D), errorState)
        RecordingStatus.NEEDS_RELINK -> showIconLabel("Needs relink", Color(0x29F5A524), primaryDark, clockIcon())
    }
}

/** The recordings screen as the route body calls it: a recording plays by its id. */
@Composable
fun RecordingsScreen(onBack: () -> Unit, onPlay: (Long) -> Unit, onOpenStorageSettings: () -> Unit, viewModel: Item) =
    showRecordingsScreen(onBack, { onPlay(it.id) }, onOpenStorageSettings, viewModel)
