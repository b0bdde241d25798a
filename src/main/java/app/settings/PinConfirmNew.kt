package app.settings

/** Confirmation step for a new PIN, holding the first entry. */
data class PinConfirmNew(val first: String) : PinState
