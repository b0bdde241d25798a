package app.pairing

/**
 * UI state of the QR login screen.
 */
data class QrLoginUi(
    val state: LoginStatus = LoginStatus.READY,
    val url: String? = null,
    val ip: String? = null,
    val port: Int = 0,
    val deviceName: String = "",
    val secondsLeft: Int = 0,
    val error: String? = null,
)
