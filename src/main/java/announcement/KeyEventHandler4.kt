/*
 * Handles remote-control keys on the announcement detail screen in two modes set by
 * isVisibleState: a popup of reminder options and the main list. Arrow keys move
 * selectedIndexState within pagerState's entries or focusedIndexState within itemCount. Enter,
 * center and Back act on key up. Confirming in the popup hands the chosen entry to ReminderSetter
 * in the view model's scope and closes the popup. Confirming in the list resolves the focused slot
 * with describeSlot: it opens the popup, launches SubmitReportLambda for the favorite slot, or
 * tracks a click and calls onFavoriteSelect for an available channel, with feedback written to
 * message.
 */
package announcement

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.lifecycle.viewModelScope
import app.announcements.ChannelInfo
import app.announcements.ResolvedBroadcastChannel
import app.ui.channel.describeSlot
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

/**
 * Used as a key-event callback; despite its name, pagerState holds the ChannelInfo entries offered
 * in the popup, not a scroll state.
 */
class KeyEventHandler4(
    private val pagerState: EnumEntries<ChannelInfo>,
    private val itemCount: Int,
    private val viewModel: AnnouncementDetailViewModel,
    private val selectedChannel: ResolvedBroadcastChannel?,
    private val onFavoriteSelect: (Long?, String?) -> Unit,
    private val onDismiss: () -> Unit,
    private val isVisibleState: MutableState<Boolean>,
    private val selectedIndexState: MutableIntState,
    private val focusedIndexState: MutableIntState,
    private val message: MutableState<String?>,
    private val isFiltered: Boolean,
    private val options: List<ResolvedBroadcastChannel>
) : (KeyEvent) -> Boolean
{
    override fun invoke(event: KeyEvent): Boolean
    {
        val keyEvent = event.nativeKeyEvent

        // Arrow keys are handled on key down, and Enter, center and Back on key up. Other keys of
        // either type do nothing but are still consumed by the final return.
        if (event.type == KeyEventType.KeyDown)
        {
            if (isVisibleState.value)
            {
                when (Key(keyEvent.keyCode))
                {
                    // Clamped to 0 at the top and to pagerState.size - 1 at the bottom, so with 3
                    // entries, Down from index 2 stays at 2.
                    Key.DirectionUp -> selectedIndexState.intValue = (selectedIndexState.intValue - 1).coerceAtLeast(0)
                    Key.DirectionDown -> selectedIndexState.intValue =
                        (selectedIndexState.intValue + 1).coerceAtMost(pagerState.size - 1)
                }
            }
            else
            {
                when (Key(keyEvent.keyCode))
                {
                    Key.DirectionUp -> focusedIndexState.intValue = (focusedIndexState.intValue - 1).coerceAtLeast(0)
                    // itemCount - 1 is floored at 0, so an empty list keeps focus at 0; with
                    // itemCount 5, Down from 4 stays at 4.
                    Key.DirectionDown -> focusedIndexState.intValue =
                        (focusedIndexState.intValue + 1).coerceAtMost((itemCount - 1).coerceAtLeast(0))
                }
            }
        }
        else if (event.type == KeyEventType.KeyUp)
        {
            when (Key(keyEvent.keyCode))
            {
                Key.DirectionCenter, Key.Enter ->
                {
                    if (isVisibleState.value)
                    {
                        // selectedIndexState indexes pagerState directly and relies on the Up/Down
                        // clamps to stay in range.
                        val channel = pagerState[selectedIndexState.intValue]

                        // Reports the outcome through message, and is invoked at once with false
                        // when no announcement or no event is loaded.
                        val onResult: (Boolean) -> Unit = { success ->
                            message.value = if (success) "Reminder set" else "Could not set reminder"
                        }

                        val info = viewModel.state.value.announcement

                        if (info == null) onResult.invoke(false)

                        else
                        {
                            val schedule = info.event

                            if (schedule == null) onResult.invoke(false)

                            else
                            {
                                // The reminder is set in the view model's scope, and
                                // ReminderSetter receives onResult to report back when it
                                // finishes.
                                viewModel.viewModelScope.launch()
                                {
                                    ReminderSetter(viewModel, info, onResult, schedule, channel).run()
                                }
                            }
                        }
                        // Runs in every case before any launched job finishes, so the popup closes
                        // at once and the message arrives later.
                        isVisibleState.value = false
                    }
                    else
                    {

                        val selectedItem = describeSlot(focusedIndexState.intValue, options, isFiltered)

                        when
                        {
                            selectedItem == "REMINDER" ->
                            {
                                isVisibleState.value = true
                                // Opening the popup always starts selection at the first entry.
                                selectedIndexState.intValue = 0
                            }

                            selectedItem == "FAVORITE" ->
                            {
                                // Nothing happens without a selected channel, and the launch also
                                // needs both playlistId and channelId.
                                if (selectedChannel != null)
                                {
                                    val pid = selectedChannel.playlistId
                                    val cid = selectedChannel.channelId
                                    if (pid != null && cid != null)
                                    {
                                        viewModel.viewModelScope.launch()
                                        {
                                            SubmitReportLambda(viewModel, pid, cid)(this)
                                        }
                                    }
                                    // Set at once, without waiting for the launched job.
                                    message.value = "Added to Favorites"
                                }
                            }

                            else ->
                            {
                                // Any other slot is treated as a channel slot: "CH:3" yields 3,
                                // while a string without a number gives null and the key is
                                // ignored.
                                val index = selectedItem.removePrefix("CH:").toIntOrNull()
                                val channel = index?.let { options.getOrNull(it) }

                                // Channels that are unavailable, and indexes outside options, are
                                // ignored.
                                if (channel != null && channel.isAvailable)
                                {
                                    val info = viewModel.state.value.announcement
                                    // Click tracking needs a loaded announcement, but
                                    // onFavoriteSelect is called even when none is loaded.
                                    if (info != null) viewModel.viewModelScope.launch() { ClickTrackingJob(viewModel, info).run() }
                                    onFavoriteSelect(channel.playlistId, channel.channelId)
                                }
                            }
                        }
                    }
                }

                Key.Back ->
                {
                    // Back first closes the popup, and calls onDismiss only when the popup is
                    // already closed.
                    if (isVisibleState.value) isVisibleState.value = false
                    else onDismiss()
                }
            }
        }
        // Returning true marks every event as consumed, whatever the key.
        return true
    }
}
