package announcement

/**
 * A MenuItem holding only text; as a data class, two toasts with equal text are equal.
 */
data class ToastMessage(val text: String) : MenuItem { override fun isSelected(): Boolean = ui.compat.isSelected(this) }
