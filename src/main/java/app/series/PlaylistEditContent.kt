/*
 * Renders three Compose screens: a "Latest" shelf section, a form that edits a playlist's login
 * details, and a repair screen that binds DVR schedules to live channels. Each function reads the
 * State objects it is given, so it recomposes when their values change. User input goes straight
 * to view model methods passed by reference, and this code holds no state of its own besides
 * scroll position. On the edit form, saveState decides whether the save button is enabled, what
 * its label says and which dialog, if any, covers the form. On the repair screen, selected
 * switches between a list of schedules and a channel picker.
 */
package app.series

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.components.LabeledTextField as TextField
import androidx.compose.ui.focus.FocusRequester
import app.model.Channel as LiveChannel
import app.model.PlaylistSource
import app.playlist.ui.EditSaveState
import app.playlist.ui.PlaylistCreateViewModel
import app.playlist.ui.PlaylistEditUiState
import app.playlist.ui.PlaylistEditViewModel
import app.playlist.ui.RepairScheduleRow
import app.playlist.ui.SelectableLabel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.TvIconButton
import app.ui.dialog.ConfirmDialog
import app.ui3.Button
import app.ui3.EmptyRepairState
import com.telvivik.player.data.playlist.edit.RepairSchedule as RepairItem

/**
 * Wraps ItemSection under the "Latest" title with the "added" footnote. The series is passed
 * through unchanged to onItemClick.
 */
@Composable
internal fun latestSeriesContent(
    shelfState: SeriesViewModel,
    selectedKey: String,
    focusRequester: FocusRequester,
    onItemClick: (LiveChannel) -> Unit,
    nextFocusRequester: FocusRequester,
    latest: State<List<LiveChannel>?>,
) {
    // A null value in latest is passed on as an empty list, so ItemSection always receives a
    // non-null list.
    ItemSection(
        "Latest",
        latest.value ?: emptyList(),
        shelfState,
        selectedKey,
        focusRequester,
        onItemClick,
        "added",
        nextFocusRequester,
    )
}

/**
 * Shows the edit form as a centered card over a gradient background. The fields depend on the
 * source: XTREAM gets host, username and password fields, and every other source gets a single M3U
 * URL field. Every keystroke goes to an update method on the view model. A field only shows new
 * text after the view model updates state, because each field's value is read back from
 * state.value. Save calls requestSave, and the dialogs below react to the states that follow.
 */
@Composable
internal fun playlistEditContent(
    onBack: () -> Unit,
    viewModel: PlaylistEditViewModel,
    state: State<PlaylistEditUiState>,
    saveState: State<EditSaveState>,
    onClose: () -> Unit,
    onReviewIssues: () -> Unit,
) {
    // The gradient is drawn over the solid background and ends at 1600 px. Below that point the
    // gradient's last color, backgroundDeep, continues.
    Box(
        Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF1A2230), Color(0xFF0D1117), ColorPalette.backgroundDeep),
                    endY = 1600f,
                ),
            ),
    ) {
        // Back calls onBack directly at all times. The repair screen's back button instead clears
        // a selection first.
        TvIconButton(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Back",
            onBack,
            Modifier.align(Alignment.TopStart).padding(start = 60.dp, top = 44.dp),
            58.dp,
        )
        // Modifier order matters here. Clip comes before background and border so both follow the
        // 28 dp corners. Padding comes before verticalScroll, so the padding stays fixed around
        // the area that scrolls.
        Column(
            Modifier
                .align(Alignment.Center)
                .width(820.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.border, RoundedCornerShape(28.dp))
                .padding(horizontal = 52.dp, vertical = 40.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 56 dp square badge with a translucent accent border, 0x4D alpha out of 0xFF.
                Box(
                    Modifier
                        .height(56.dp)
                        .width(56.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(ColorPalette.accentSoft)
                        .border(1.dp, Color(0x4DF5A524), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The content description is null because the title next to the badge already
                    // says what the screen does.
                    Icon(
                        Icons.Filled.Edit,
                        null,
                        Modifier.height(28.dp).width(28.dp),
                        tint = ColorPalette.accent,
                    )
                }
                Column {
                    Text(
                        "Edit Login Details",
                        color = ColorPalette.textLight,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.heading,
                    )
                    Text(
                        "Update your server without losing favorites, DVR, history or settings.",
                        color = ColorPalette.textMuted,
                        fontFamily = AppFonts.regular,
                        fontSize = 15.sp,
                    )
                }
            }
            Spacer(Modifier.height(22.dp))
            // The name field comes before the branch, so it shows for every source.
            TextField("Playlist name", state.value.name, viewModel::updateName)
            Spacer(Modifier.height(16.dp))
            // Only XTREAM splits the connection into host, username and password. The host field
            // and the M3U field both read state.value.url but write through different methods.
            if (state.value.source == PlaylistSource.XTREAM) {
                TextField(
                    "Server URL / Host", state.value.url, viewModel::updateHost,
                    keyboardType = KeyboardType.Uri,
                )
                Spacer(Modifier.height(16.dp))
                TextField("Username", state.value.username, viewModel::updateUsername)
                Spacer(Modifier.height(16.dp))
                // The placeholder depends on hasPassword. When a password already exists, an empty
                // field shows the "unchanged" hint. Otherwise it asks for a password.
                TextField(
                    "Password", state.value.password, viewModel::updatePassword,
                    placeholder = if (state.value.hasPassword) "\u2022\u2022\u2022\u2022\u2022\u2022 (unchanged — type to replace)" else "Enter password",
                    isPassword = true,
                )
            } else {
                // Every source other than XTREAM edits the same url value through updateUrl.
                TextField(
                    "M3U URL", state.value.url, viewModel::updateUrl,
                    keyboardType = KeyboardType.Uri,
                )
            }
            // The EPG and User-Agent fields show for every source.
            Spacer(Modifier.height(16.dp))
            TextField(
                "EPG URL (optional)", state.value.epgUrl, viewModel::updateEpgUrl,
                placeholder = "Custom XMLTV URL",
                keyboardType = KeyboardType.Uri,
            )
            Spacer(Modifier.height(16.dp))
            TextField(
                "User-Agent (optional)", state.value.userAgent, viewModel::updateUserAgent,
                placeholder = "Leave empty for default",
            )
            Spacer(Modifier.height(30.dp))
            // The button is enabled only when url is not blank and saveState is Idle. A url of "
            // " counts as blank and disables it. Any state other than Idle also disables it:
            // Saving, Confirming, or any dialog state. This keeps requestSave from being called
            // again while a save is in progress. The "Testing & saving…" label shows only during
            // Saving.
            Button(
                text = if (saveState.value == EditSaveState.Saving) "Testing & saving\u2026" else "Test & Save",
                enabled = !state.value.url.isBlank() && saveState.value == EditSaveState.Idle,
                onClick = viewModel::requestSave,
            )
        }
        // The confirm step: confirming calls confirmSave, while both Cancel and dismissing outside
        // the dialog call cancelConfirm.
        if (saveState.value == EditSaveState.Confirming) {
            ConfirmDialog(
                title = "Update Playlist Login Details?",
                message = "The app will test the new login details and refresh this playlist. Your favorites, " +
                    "watch history, DVR recordings, and settings will be kept.",
                confirmText = "Test & Save",
                onConfirm = viewModel::confirmSave,
                onDismissRequest = viewModel::cancelConfirm,
                dismissText = "Cancel",
                onDismiss = viewModel::cancelConfirm,
            )
        }
        (saveState.value as? EditSaveState.Failed)?.let {
            // A failed save shows the error message from the state. Both the button and dismissing
            // the dialog call dismissError, so the form stays open for another attempt.
            ConfirmDialog(
                title = "Couldn't Update Login",
                message = "${it.message}\n\nYour old login details were kept.",
                confirmText = "Edit Again",
                onConfirm = viewModel::dismissError,
                onDismissRequest = viewModel::dismissError,
            )
        }
        (saveState.value as? EditSaveState.RefreshFailed)?.let {
            // Here the login was saved but the refresh failed. Retry calls retryRefresh, while
            // "Later" and dismissing both call onClose and leave the screen.
            ConfirmDialog(
                title = "Server Changed But Refresh Failed",
                message = "${it.message}\n\nYour new login was saved. You can retry the refresh.",
                confirmText = "Retry Refresh",
                onConfirm = viewModel::retryRefresh,
                onDismissRequest = onClose,
                dismissText = "Later",
                onDismiss = onClose,
            )
        }
        (saveState.value as? EditSaveState.Saved)?.let { saved ->
            if (saved.result.hasUnmatched) {
                // If the refresh left items that could not be matched, the dialog offers a path to
                // the repair flow through onReviewIssues. Close and dismissing both call onClose.
                ConfirmDialog(
                    title = "Playlist Updated",
                    message = "Some items could not be matched after refresh. You can review them in " +
                        "Playlist Repair.",
                    confirmText = "Review Issues",
                    onConfirm = onReviewIssues,
                    onDismissRequest = onClose,
                    dismissText = "Close",
                    onDismiss = onClose,
                )
            } else {
                // With nothing unmatched, every way out of the dialog calls onClose.
                ConfirmDialog(
                    title = "Playlist Updated",
                    message = "Your playlist login details were updated successfully. Your favorites, " +
                        "DVR, history, and settings were kept.",
                    confirmText = "Done",
                    onConfirm = onClose,
                    onDismissRequest = onClose,
                )
            }
        }
    }
}

/**
 * Shows the repair screen. The back button's handler reads selected when it is clicked, so with a
 * schedule picked it calls clearSelection and stays on this screen. With nothing picked it calls
 * onBack.
 */
@Composable
internal fun playlistCreateContent(
    selected: State<RepairItem?>,
    viewModel: PlaylistCreateViewModel,
    onBack: () -> Unit,
    schedules: State<List<RepairItem>>,
    channels: State<List<LiveChannel>>,
    query: State<String>,
) {
    Box(Modifier.fillMaxSize().background(ColorPalette.background)) {
        TvIconButton(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Back",
            {
                // Leaves the channel picker first, then the screen
                if (selected.value != null) viewModel.clearSelection() else onBack()
            },
            Modifier.align(Alignment.TopStart).padding(start = 60.dp, top = 44.dp),
            58.dp,
        )
        // The 150 dp start padding keeps the content to the right of the back button, which sits
        // at 60 dp from the left.
        Column(
            Modifier
                .fillMaxSize()
                .padding(start = 150.dp, top = 44.dp, end = 80.dp, bottom = 44.dp),
        ) {
            Text(
                "Playlist Repair",
                color = ColorPalette.textLight,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.heading,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "DVR schedules that need a channel after your playlist was updated.",
                color = ColorPalette.textMuted,
                fontSize = 16.sp,
                fontFamily = AppFonts.regular,
            )
            Spacer(Modifier.height(24.dp))
            // The value is copied into a local val so Kotlin can smart-cast it to non-null in the
            // else branch, which it cannot do with a State getter.
            val item = selected.value
            if (item == null) {
                // With nothing selected, an empty schedule list shows EmptyRepairState instead of
                // an empty LazyColumn.
                if (schedules.value.isEmpty()) {
                    EmptyRepairState()
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(0.9f),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // No item key is given, so rows are tracked by position. Clicking a row
                        // passes that schedule to viewModel.select.
                        items(schedules.value) { schedule ->
                            RepairScheduleRow(item = schedule, onClick = { viewModel.select(schedule) })
                        }
                    }
                }
            } else {
                val channelName = item.channelName
                // If the schedule has no usable channel name, the heading uses its title instead.
                // A channelName of "" or "  " counts as blank, so the title is shown.
                val labelText = if (channelName.isBlank()) item.title else channelName
                Text(
                    text = "Choose a channel for “$labelText”",
                    color = ColorPalette.textLight,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.heading,
                )
                Spacer(Modifier.height(14.dp))
                // The search text only goes to setQuery. This function does no filtering and lists
                // channels.value as it receives it.
                TextField(
                    "Search live channels",
                    query.value,
                    viewModel::setQuery,
                    modifier = Modifier.fillMaxWidth(0.7f),
                )
                Spacer(Modifier.height(14.dp))
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(0.9f).fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Picking a channel passes it to viewModel.rebind for the selected schedule's
                    // repair.
                    items(channels.value) { channel ->
                        SelectableLabel(channel = channel, onSelect = { viewModel.rebind(channel) })
                    }
                }
            }
        }
    }
}
