package app.settings

/**
 * The dialog the settings screen shows over its sections; PinState is the same type under the name
 * the PIN flow uses.
 */
sealed interface SettingsDialog

typealias PinState = SettingsDialog
typealias Confirm = ConfirmRequest
typealias Picker = PickerState
typealias TextEntry = TextEntryItem

/** A new PIN starts empty; the keypad hands on the whole PIN once four digits are in. */
val PinSetNew.pinInput: String get() = ""
val PinConfirmNew.firstPin: String get() = first
val PinVerify.onVerified: () -> Unit get() = onOk
val PickerState.values: List<Int>? get() = swatches
