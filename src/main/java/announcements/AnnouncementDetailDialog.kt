/*
 * Shows an announcement in a Dialog whose box handles the D-pad keys itself. The rows are one
 * primary action, if the announcement has one, and then Close. A remembered index moves between
 * the rows, and Enter or Center calls onAction or onClose depending on which row is focused.
 */
package announcements

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.window.Dialog
import announcement.AnnouncementItem
import announcement.DialogRow
import announcement.DialogRowKind
import announcement.NoticeDialog

/**
 * The announcement centre's detail card for [item]: its action (the announcement's link or event)
 * and Close. Up/Down move between the rows, Enter picks one, Back closes.
 */
@Composable
fun AnnouncementDetailDialog(item: AnnouncementItem, onAction: (AnnouncementItem) -> Unit, onClose: () -> Unit) {
    val announcement = item.announcement
    val rows = buildList {
        // An event wins over an action URL. With neither, Close is the only row.
        if (announcement.event != null) add(DialogRow("Event details", DialogRowKind.PRIMARY))
        else if (announcement.actionUrl != null) add(DialogRow(announcement.actionLabel ?: "Open", DialogRowKind.PRIMARY))
        add(DialogRow("Close", DialogRowKind.DISMISS))
    }
    // Has no key, so the index survives recomposition. It starts on the primary row, or on Close
    // when that is the only row.
    val focused = remember { mutableIntStateOf(0) }
    val progress = remember { mutableFloatStateOf(1f) }
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onClose) {
        Box(
            Modifier.focusRequester(focusRequester).focusable().onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionUp -> { focused.intValue = (focused.intValue - 1).coerceAtLeast(0); true }
                    // Clamped at both ends. With two rows, Down from index 1 stays at 1.
                    Key.DirectionDown -> { focused.intValue = (focused.intValue + 1).coerceAtMost(rows.lastIndex); true }
                    Key.DirectionCenter, Key.Enter -> {
                        // Close is always the last row. With one row, Enter closes; with two,
                        // index 0 runs the action.
                        if (focused.intValue == rows.lastIndex) onClose() else onAction(item)
                        true
                    }
                    else -> false
                }
            },
        ) {
            // The lambda handed to NoticeDialog follows the same rule: it acts when a primary row
            // exists, and closes otherwise.
            NoticeDialog(progress, announcement, rows, { if (rows.size > 1) onAction(item) else onClose() }, {}, onClose, focused)
        }
    }
    // Runs once after the first composition. The box needs focus before its onKeyEvent handler
    // receives keys.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}
