/*
 * Carries a confirmation dialog's text and confirm action as a PinState.
 */
package app.settings

data class ConfirmRequest(
    val title: String,
    val message: String,
    val confirmLabel: String,
    val onConfirm: () -> Unit,
) : PinState
