package app.settings

/** Single-field text entry for the DoH endpoint. */
data class TextEntryItem(
    val title: String = "Custom DoH URL",
    val subtitle: String? = "Enter a DNS-over-HTTPS endpoint URL.",
    val initial: String,
    val numeric: Boolean = false,
    val onConfirm: (String) -> Unit,
) : SettingsDialog
