package app.error

import kotlinx.serialization.Serializable

/**
 * One reported IPTV error as the recent-errors history keeps it: the code and title of the
 * [IptvUserError], where it happened, the redacted host, the playlist, a message and the time in
 * epoch seconds.
 */
@Serializable
data class LoggedIptvError(
    @JvmField val code: Int,
    @JvmField val errorType: String,
    @JvmField val source: String,
    @JvmField val context: String,
    @JvmField val playlistId: Long,
    @JvmField val playlistName: String,
    @JvmField val message: String,
    @JvmField val timestampSec: Long,
)
