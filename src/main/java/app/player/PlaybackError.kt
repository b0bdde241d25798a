/*
 * Describes a playback failure for display, with an optional HTTP code and source user error.
 */
package app.player

import app.error.IptvUserError

data class PlaybackError(
    val code: String,
    val message: String,
    val retriable: Boolean,
    val httpCode: Int?,
    val userError: IptvUserError?
) {
    /**
     * The HTTP code wins: 403 gives "Error code: 403". A blank code with no HTTP code gives null.
     */
    fun describe(): String? = when {
        httpCode != null -> "Error code: $httpCode"
        code.isNotBlank() -> "Error: $code"
        else -> null
    }
}
