package app.settings

/** A one-choice picker: a list of options and which one is current. */
data class PickerState(
    val title: String,
    val options: ArrayList<String>,
    val selected: Int,
    /** Optional swatch per option; null when the picker has none. */
    val swatches: List<Int>?,
    val onPick: (Int) -> Unit,
) : PinState
