/*
 * Holds the home route's body and the home error notice. The body passes its callbacks to
 * HomeScreen together with three focus requesters. After the first composition it moves focus to
 * the requester matching the last opened section. The notice is a dialog card showing an error's
 * title, message and one button per action, with Close always placed last.
 */
@file:JvmName("ChannelUiKt")
@file:JvmMultifileClass

package app.ui.channel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.announcements.HomeAnnouncementSummary
import app.error.ErrorAction
import app.error.IptvUserError
import app.home.ContentSection
import app.home.HomeScreen
import app.home.HomeUiState
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.ChoiceButton
import app.tv.ui.DialogCard

/**
 * The home route's body: [HomeScreen] with the focus returned to the card last opened
 * ([lastSection]). [onKindSelect] opens a section, [onKindUpdate] syncs it.
 */
@Composable
fun ChannelCard(
    state: HomeUiState,
    onKindSelect: (ContentSection) -> Unit,
    onKindUpdate: (ContentSection) -> Unit,
    onSettingsClick: () -> Unit,
    onTvGuideClick: () -> Unit,
    onDvrClick: () -> Unit,
    onMultiViewClick: () -> Unit,
    onAnnouncementsClick: () -> Unit,
    announcementSummary: HomeAnnouncementSummary?,
    lastSection: ContentSection?,
) {
    // Remembered so the same requesters persist across recompositions. They are indexed below by
    // ContentSection ordinal, so only the first three sections map to one.
    val requesters = remember { List(3) { FocusRequester() } }
    HomeScreen(
        state,
        onSettingsClick,
        onKindSelect,
        onKindUpdate,
        requesters[0],
        requesters[1],
        requesters[2],
        onTvGuideClick,
        onDvrClick,
        onMultiViewClick,
        announcementSummary,
        onAnnouncementsClick,
    )
    LaunchedEffect(Unit) {
        // This runs once. A null lastSection falls back to LIVE. runCatching absorbs the failure
        // when the requester is not yet attached, and the out-of-range index an ordinal of 3 or
        // more would give.
        runCatching { requesters[(lastSection ?: ContentSection.LIVE).ordinal].requestFocus() }
    }
}

/** The home notice of a playlist problem: title, message and one button a suggested action, then Close; an action is handed on, then the notice closes. */
@Composable
fun ChannelListSection(error: IptvUserError, onAction: (ErrorAction) -> Unit, onDismiss: () -> Unit) {
    // Turning off the platform default width lets the card size itself, up to 720dp wide.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        DialogCard(Modifier.widthIn(max = 720.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(error.title, color = ColorPalette.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.heading)
                Text(error.message, color = ColorPalette.textSecondary, fontSize = 18.sp, fontFamily = AppFonts.body)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // CLOSE is filtered out so that it appears exactly once, as the last button.
                    // For example, actions [A, CLOSE] give the buttons A, then Close. Each action
                    // button calls onAction and then closes the notice.
                    error.actions.filter { it != ErrorAction.CLOSE }.forEach { action ->
                        ChoiceButton(action.message, { onAction(action); onDismiss() })
                    }
                    // Close dismisses without calling onAction.
                    ChoiceButton(ErrorAction.CLOSE.message, onDismiss)
                }
            }
        }
    }
}
