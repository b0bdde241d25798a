/*
 * Saves edits to a stored playlist, or logs it in again unchanged, and then re-matches the user's
 * favourites, hidden channels and recordings to the refreshed channels. Both suspend entry points
 * follow the same order: look up the playlist, capture a snapshot from SnapshotLoader, run
 * PlaylistRepository.refreshPlaylist, then hand the snapshot to PlaylistBuilder. applyEdit also
 * validates through PlaylistFetcher before anything is written, stores the merged details, and
 * rechecks access when the URL differs. Validation, refresh and re-link failures come back as
 * ValidationFailed or RefreshFailed values, and a success carries the RelinkOutcome.
 */
package com.telvivik.player.data.playlist.edit

import com.telvivik.player.data.playlist.InvalidResult
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.validateM3uUrl
import app.error.ErrorRedactor
import app.error.IptvErrorReporter
import app.error.IptvErrors
import app.model.AccountProblemResult
import app.model.ErrorResult
import app.model.SuccessResult
import app.model.PlaylistSource
import app.repository.PlaylistRepository
import app.error.reportError
import java.util.Locale

class PlaylistEditService(
    private val playlistRepository: PlaylistRepository,
    private val validator: PlaylistFetcher,
        private val snapshotRepo: SnapshotLoader,
        private val relinker: PlaylistBuilder,
        private val accessRechecker: PlaylistAccess,
        private val errorLogger: IptvErrorReporter
){

    companion object {
        /** Trim + ensure scheme + strip trailing slash, so form URL matches stored URL. */
        fun normalizeUrl(url: String): String {
            val trimmed = url.trim()
            if (trimmed.isEmpty()) return trimmed
            val withScheme = if (
                trimmed.startsWith("http://", ignoreCase = true) ||
                trimmed.startsWith("https://", ignoreCase = true)
            ) trimmed else "http://$trimmed"
            return withScheme.trimEnd('/')
        }
    }

    /**
     * "Refresh / repair": re-login the playlist with its CURRENT stored details
     * and re-match the snapshot. Same auth refresh + re-link as an edit save,
     * but credentials + URL are unchanged.
     */
    suspend fun refreshAndRelink(playlistId: Long): PlaylistEditCallback {
        // Only the playlist's existence is checked; the returned row is not used further.
        playlistRepository.getPlaylist(playlistId)
            ?: return ValidationFailed("Playlist not found.")

        // Taken before refreshPlaylist runs, so it holds the state from before the refresh.
        val snapshot = snapshotRepo.loadSnapshot(playlistId)

        val refreshResult = runCatching {
            playlistRepository.refreshPlaylist(playlistId)
        }
        // A thrown exception becomes a fixed message and, unlike in applyEdit, is not sent to the
        // error reporter.
        refreshResult.exceptionOrNull()?.let {
            return RefreshFailed("Refresh failed again. Please check the server.")
        }
        // Only SuccessResult goes on to re-linking; the other two results end the call.
        when (val result = refreshResult.getOrThrow()) {
            is ErrorResult -> return RefreshFailed(result.message)
            is AccountProblemResult ->
                return RefreshFailed("The account is not usable on the new server.")
            is SuccessResult -> Unit
        }

        // A relink error is reported, so lost favourites and recordings do not pass as success.
        val outcome = runCatching {
            relinker.buildPlaylist(playlistId, snapshot)
        }.getOrElse {
            return RefreshFailed("Server updated, but favourites and recordings could not be re-matched. Please retry.")
        }

        return RelinkSuccess(outcome)
    }

    /**
     * The server is validated before anything is written, so a URL or login that fails validation
     * leaves the stored playlist untouched.
     */
    suspend fun applyEdit(
        playlistId: Long,
        fields: PlaylistCredentialsEdit,
    ): PlaylistEditCallback {
        val current = playlistRepository.getPlaylist(playlistId)
            ?: return ValidationFailed("Playlist not found.")

        // Whole normalized URLs are compared, so a path change counts, while surrounding spaces,
        // trailing slashes or a missing scheme do not.
        val hostChanged = normalizeUrl(current.url) != normalizeUrl(fields.url)
        // A blank name, username or password keeps the stored value, but a blank EPG URL or user
        // agent is cleared to null; the username is trimmed and the password is not.
        val updated = current.copy(
            name = fields.name.takeIf { it.isNotBlank() } ?: current.name,
            url = normalizeUrl(fields.url),
            username = fields.username?.trim()?.takeIf { it.isNotBlank() } ?: current.username,
            password = fields.password?.takeIf { it.isNotBlank() } ?: current.password,
            epgUrl = fields.epgUrl?.trim()?.takeIf { it.isNotBlank() },
            userAgent = fields.userAgent?.trim()?.takeIf { it.isNotBlank() },
        )

        // Re-validate the (possibly new) server before snapshotting/overwriting
        // anything — catches a wrong/dead URL early.
        when (
            val validation = when (updated.type) {
                // Missing credentials are sent as empty strings; every other source type has only
                // its URL checked.
                PlaylistSource.XTREAM -> validator.fetchPlaylist(
                    updated.url,
                    updated.username ?: "",
                    updated.password ?: ""
                )
                else -> validator.validateM3uUrl(updated.url)
            }
        ) {
            is InvalidResult ->
                return ValidationFailed(validation.message, validation.userError)
            else -> Unit
        }

        // Snapshot BEFORE the refresh overwrites this playlist's channel ids.
        val snapshot = snapshotRepo.loadSnapshot(playlistId)

        // Written before the refresh, so if the refresh or re-link fails afterwards, the new
        // details stay stored.
        playlistRepository.updatePlaylistDetails(updated)

        // Access is rechecked only when the URL changed, and any error from the recheck is ignored
        // so the save goes on to the refresh.
        if (hostChanged) {
            try {
                accessRechecker.recheck(updated.url)
            } catch (_: Throwable) {
            }
        }

        val refreshResult = runCatching {
            playlistRepository.refreshPlaylist(playlistId)
        }
        // Only throwables that IptvErrors maps to an error info are reported, with just the URL's
        // host; the caller gets the same retry message either way.
        refreshResult.exceptionOrNull()?.let { throwable ->
            IptvErrors.fromThrowable(throwable)?.let { info ->
                val host = ErrorRedactor.extractHost(updated.url)
                errorLogger.reportError(info, "Edit login refresh", host, playlistId, updated.name)
            }
            return RefreshFailed("Server changed but refresh failed. Please retry.")
        }
        when (val result = refreshResult.getOrThrow()) {
            is ErrorResult -> return RefreshFailed(result.message)
            is AccountProblemResult -> {
                // Surface the user-facing part of an auth error (expired / banned /
                // blocked / disabled), not just the generic message.
                val userError = when (result.account.status.name.trim().lowercase(Locale.ROOT)) {
                    "banned" -> IptvErrors.errorInfoForCode(452)
                    "expired" -> IptvErrors.errorInfoForCode(451)
                    "blocked" -> IptvErrors.errorInfoForCode(452)
                    "disabled" -> IptvErrors.errorInfoForCode(453)
                    else -> null
                }
                // The status is trimmed and lowercased first, so " Expired " matches "expired";
                // any status outside the four listed gives null, so nothing is reported and the
                // generic message is returned.
                if (userError != null) {
                    val host = ErrorRedactor.extractHost(updated.url)
                    errorLogger.reportError(userError, "Edit login refresh", host, playlistId, updated.name)
                }
                return RefreshFailed(
                    userError?.message ?: "The account is not usable on the new server."
                )
            }
            is SuccessResult -> Unit
        }

        // Re-match favourites / hidden / recordings against the refreshed channel ids.
        val outcome = runCatching {
            // An exception here yields RefreshFailed even though the new details are stored and
            // the refresh has already succeeded.
            relinker.buildPlaylist(playlistId, snapshot)
        }.getOrElse {
            return RefreshFailed("Server updated, but favourites and recordings could not be re-matched. Please retry.")
        }

        return RelinkSuccess(outcome)
    }
}
