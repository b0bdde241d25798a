package app.error

/**
 * The Kotlin call of [IptvErrorReporter.reportError$default]: [host] is redacted before use,
 * [playlistId] and [playlistName] default to 0 and "".
 */
fun IptvErrorReporter.reportError(
    error: IptvUserError,
    where: String,
    host: String? = null,
    playlistId: Long = 0L,
    playlistName: String = "",
) = IptvErrorReporter.`reportError$default`(this, error, where, host, playlistId, playlistName, 0)
