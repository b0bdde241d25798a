package app.settings

/** PIN prompt with a title, an optional error and a confirm action. */
data class PinVerify(
    val title: String,
    val error: String?,
    val onOk: () -> Unit,
    /** The digits typed so far. */
    val pinInput: String = "",
) : PinState
