/*
 * Authenticates with the playlist's provider, checks the account's access, and publishes the
 * result to accountInfo, or null on any failure. Failures that map to an app error are reported
 * with the playlist's host, id and name, and the first such error is kept in accountErrorState.
 */
package app.settings

import app.error.ErrorRedactor
import app.error.IptvErrorReporter
import app.error.IptvErrors
import app.model.Playlist
import app.error.reportError
import com.telvivik.player.data.remote.xtream.XtreamAccountChecker
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SettingsViewModel.loadAccountInfoAction(playlist: Playlist) {
    val response = runCatching {
        val xc = deviceInfo.providerFor(playlist.url).authenticate(playlist.username, playlist.password)
        // Check the authenticated account against the current time in seconds.
        XtreamAccountChecker.checkAccess(xc.userInfo, System.currentTimeMillis() / 1000L)
    }.also { attemptResult ->
        (attemptResult.exceptionOrNull() as? CancellationException)?.let { throw it }
        // Cancellation has already been rethrown, and throwables IptvErrors cannot map are not
        // reported.
        attemptResult.exceptionOrNull()?.let { throwable ->
            IptvErrors.fromThrowable(throwable)?.let { appError ->
                catalogRepository.reportError(
                    appError,
                    "Account info",
                    ErrorRedactor.extractHost(playlist.url),
                    playlist.id,
                    playlist.name,
                )
                // Stores the error only when none is already recorded, so the first error stays.
                accountErrorState.compareAndSet(null, appError)
            }
        }
    }.getOrNull()
    accountInfo.value = response
}
