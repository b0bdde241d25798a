package app.error

/**
 * An IPTV failure as the user sees it: code, title and message, the technical detail that is
 * logged, the buttons offered, a severity from 1 (info) to 4, and whether trying again can help.
 */
data class IptvUserError(
    @JvmField val code: Int,
    @JvmField val title: String,
    @JvmField val message: String,
    val technicalMessage: String,
    val actions: List<ErrorAction>,
    val severity: Int,
    val retryAllowed: Boolean,
)
