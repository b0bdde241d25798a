/*
 * Validates Xtream credentials by logging in through a client from xtreamFactory and turning the
 * returned user info into an account status. Only ACTIVE yields ValidStatus; thrown errors and
 * every other status become InvalidResult. Errors that IptvErrors can map are also reported to
 * errorLogger under "Login", with only the server host.
 */
package com.telvivik.player.data.playlist

import app.error.reportError
import app.error.ErrorRedactor
import app.error.IptvErrors
import app.error.reportError
import app.model.AccountStatus
import com.telvivik.player.data.remote.xtream.XtreamAccountChecker

suspend fun PlaylistFetcher.login(server: String, username: String, password: String): ValidationResult {
    // The password is not checked, so an empty one is still sent.
    if (server.isBlank() || username.isBlank()) return InvalidResult("Enter a server URL and username.", null)
    val host = ErrorRedactor.extractHost(PlaylistFetcher.normalizeUrl(this, server))
    // A thrown exception returns at once, with the mapped error's message if IptvErrors recognises
    // it, otherwise a generic connection message.
    val info = runCatching { xtreamFactory.create(PlaylistFetcher.normalizeUrl(this, server)).login(username, password).userInfo }
        .getOrElse { e ->
            val mapped = IptvErrors.fromThrowable(e)
            return if (mapped != null) {
                errorLogger.reportError(mapped, "Login", host = host)
                InvalidResult(mapped.message, mapped)
            } else InvalidResult("Could not connect to the server. Check the URL.", null)
        }
    val account = XtreamAccountChecker.toAccountInfo(info, System.currentTimeMillis() / 1000)
    return when (account.status) {
        AccountStatus.ACTIVE -> ValidStatus.INSTANCE
        else -> {
            // Each non-active status is turned into a numeric code for errorInfoForCode; a status
            // without a code, or a code without a mapped error, falls back to the generic
            // credentials message.
            val code = when (account.status) {
                AccountStatus.EXPIRED -> 451
                AccountStatus.BANNED -> 452
                AccountStatus.DISABLED -> 453
                AccountStatus.CONNECTION_LIMIT -> 511
                else -> null
            }
            val userError = code?.let { IptvErrors.errorInfoForCode(it) }
            if (userError != null) {
                errorLogger.reportError(userError, "Login", host = host)
                InvalidResult(userError.message, userError)
            } else {
                InvalidResult("Invalid username or password, or the account is inactive.", null)
            }
        }
    }
}
