package app.channel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.model.Category

/**
 * The chooser's keys: ▲ ▼ move in the focused pane (in the categories they also choose the
 * category shown), ▶ or OK enter the channels, ◀ returns to the categories, OK on a channel hands
 * it to [onSelect]; OK on a [locked] category puts it in [pinState] for the PIN prompt.
 */
@Suppress("UNCHECKED_CAST")
internal class PickerKeyHandler(
    private val categories: List<*>,
    private val locked: Boolean,
    private val category: Category?,
    private val channels: List<*>?,
    private val onSelect: (Any?) -> Unit,
    private val categoryState: MutableState<*>,
    private val pane: MutableIntState,
    private val categoryIndex: MutableIntState,
    private val pinState: MutableState<*>,
    private val channelIndex: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val inChannels = pane.intValue == 1
        when (event.key) {
            Key.DirectionUp, Key.DirectionDown -> {
                val step = if (event.key == Key.DirectionUp) -1 else 1
                if (inChannels) {
                    channelIndex.intValue = (channelIndex.intValue + step).coerceIn(0, ((channels?.size ?: 0) - 1).coerceAtLeast(0))
                } else {
                    categoryIndex.intValue = (categoryIndex.intValue + step).coerceIn(0, (categories.size - 1).coerceAtLeast(0))
                    (categoryState as MutableState<Any?>).value = categories.getOrNull(categoryIndex.intValue)
                }
            }
            Key.DirectionLeft -> pane.intValue = 0
            Key.DirectionRight, Key.DirectionCenter, Key.Enter -> when {
                inChannels -> if (event.key != Key.DirectionRight) channels?.getOrNull(channelIndex.intValue)?.let(onSelect)
                locked -> if (event.key != Key.DirectionRight) (pinState as MutableState<Any?>).value = category
                !channels.isNullOrEmpty() -> pane.intValue = 1
            }
            else -> return false
        }
        return true
    }
}
