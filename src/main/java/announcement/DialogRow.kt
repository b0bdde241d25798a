package announcement

enum class DialogRowKind { PRIMARY, ACKNOWLEDGE, DISMISS }

/**
 * Two rows are equal only when both label and kind match.
 */
data class DialogRow(val label: String, val kind: DialogRowKind)
