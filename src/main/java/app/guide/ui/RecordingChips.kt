package app.guide.ui

import androidx.compose.runtime.Composable
import app.series.ToggleChip

/** One chip of a filter row: its key and its label. */
data class RecordingItem(val id: Long, val label: String)

/** A chip's click: hands the chip's id to [onItemClick]. */
class ItemClickAction(
    private val onItemClick: (Long) -> Unit,
    private val item: RecordingItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onItemClick(item.id)
}

/** RecordingItemsList kind 0's chip, drawn as the series part's [ToggleChip]. */
@Composable
fun FilterSelectionChip(label: String, selected: Boolean, onClick: () -> Unit) = ToggleChip(label, selected, onClick)

/** RecordingItemsList's chip for kinds other than 0 and 1, drawn as the series part's [ToggleChip]. */
@Composable
fun PillToggleChip(label: String, selected: Boolean, onClick: () -> Unit) = ToggleChip(label, selected, onClick)
