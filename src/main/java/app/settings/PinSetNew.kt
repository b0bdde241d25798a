package app.settings

/** Entering a new PIN, with an optional error message. */
data class PinSetNew(val error: String?) : PinState
