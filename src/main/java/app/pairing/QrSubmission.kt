package app.pairing

/**
 * Only kind exactly "xtream" selects Xtream; any other value is treated as M3U.
 */
data class QrSubmission(
    val kind: String,       // "xtream", otherwise an M3U URL
    val name: String,
    val server: String,
    val username: String,
    val password: String,
    val epgUrl: String,
)
