package announcement

/** Which part of the announcement centre holds the D-pad focus: the filter chips or the list. */
enum class FocusSection { FILTERS, LIST }
