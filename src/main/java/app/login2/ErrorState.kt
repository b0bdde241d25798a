package app.login2

import app.error.IptvUserError

/** Failed load, with the message to show and the optional user-facing error. */
data class Error(
    val message: String,
    val userError: IptvUserError?,
) : PlaylistResult
