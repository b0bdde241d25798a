/*
 * Checks an M3U URL. Blank input is rejected, and URLs that parseCredentials recognises are handed
 * to login. Any other URL gets one HTTP request, and its status code decides the result.
 */
package com.telvivik.player.data.playlist

import app.error.reportError
import app.error.ErrorRedactor
import app.error.IptvErrors
import app.error.reportError
import okhttp3.Request
import com.telvivik.player.data.remote.xtream.XtreamApiService.parseXtreamUrl as parseCredentials

suspend fun PlaylistFetcher.validateM3uUrl(url: String): ValidationResult {
    val clean = url.trim()
    if (clean.isBlank()) return InvalidResult("Enter an M3U URL.", null)
    // URLs that carry Xtream credentials are checked through the account login.
    parseCredentials(clean)?.let { (server, user, pass) ->
        return login(server, user, pass)
    }
    // Any exception while building or executing the request, such as a malformed URL or a network
    // failure, becomes the generic unreachable result; only the code is read.
    val code = runCatching {
        val request = Request.Builder().url(clean)
            .header("User-Agent", "VLC/3.0 LibVLC/3.0 1ClickTV")
            .build()
        okHttp.newCall(request).execute().use { it.code }
    }.getOrElse { return InvalidResult("The M3U URL is not reachable.", null) }
    if (code < 400) return ValidStatus.INSTANCE
    // Codes with a mapped user error are reported with just the host; other codes give a message
    // carrying the raw number.
    val userError = IptvErrors.errorInfoForCode(code)
    return if (userError != null) {
        errorLogger.reportError(userError, "M3U login", host = ErrorRedactor.extractHost(clean))
        InvalidResult(userError.message, userError)
    } else {
        InvalidResult("The M3U URL is not reachable (HTTP $code).", null)
    }
}
