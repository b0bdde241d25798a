package com.telvivik.player.data.account

import android.net.Uri
import app.error.IptvErrorReporter
import app.error.IptvErrors
import app.error.IptvUserError
import app.error.reportError
import app.model.AccountStatus
import app.model.Playlist
import app.model.PlaylistSource
import app.repository.PlaylistRepository
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.remote.xtream.XtreamAccountChecker
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Resolves the live account status of a playlist by authenticating against its Xtream server, classifies
 * it via [XtreamAccountChecker.checkStatus], and maps that status to a display error via [IptvErrors]
 * (451 expired / 452 banned / 453 disabled / 511 too many connections). Any failure yields an unknown (null) status and
 * error; this repository never throws on a failed check.
 *
 * Results are memoized with a short TTL, and a dismissal set ensures the Home account popup appears at
 * most once per playlist per process.
 */
class AccountStatusRepository(
    private val playlistRepository: PlaylistRepository,
    private val xtreamFactory: ServiceFactory,
    private val errorLogger: IptvErrorReporter,
) {

    companion object {
        /** How long a memoized account status/error is considered fresh. */
        private const val TTL_SEC = 600L
    }

    /** playlistId → last resolved verification result (+ when). */
    private val cache = ConcurrentHashMap<Long, CacheEntry>()

    /** Playlist ids whose Home account popup has already been shown this process. */
    private val homeDismissed: ConcurrentHashMap.KeySetView<Long, Boolean> = ConcurrentHashMap.newKeySet()

    /** The display error for the playlist's account status, or null when healthy/unknown. */
    suspend fun getErrorFor(playlistId: Long): IptvUserError? = resolveStatus(playlistId).second

    /** The raw live [AccountStatus] for [playlistId], or null when it couldn't be determined. */
    suspend fun getStatusFor(playlistId: Long): AccountStatus? = resolveStatus(playlistId).first

    /**
     * Verifies a playlist/account WITHOUT caching the result and WITHOUT touching the Home dismissal flag.
     * Credentials come either from the playlist's own username/password or from the query of its URL.
     */
    suspend fun verifyPlaylist(playlist: Playlist): Pair<AccountStatus?, IptvUserError?> {
        val url = playlist.url
        val password = playlist.password ?: ""
        // (server url, username, password), or null when the playlist can't be checked.
        val credentials: Triple<String, String, String>? = when (playlist.type) {
            PlaylistSource.XTREAM -> {
                val username = playlist.username ?: ""
                if (username.isBlank() || password.isBlank()) {
                    null
                } else {
                    Triple(url, username, password)
                }
            }
            PlaylistSource.M3U_URL -> runCatching {
                val uri = Uri.parse(url)
                val username = uri.getQueryParameter("username") ?: ""
                val pw = uri.getQueryParameter("password") ?: ""
                val base = "${uri.scheme}://${uri.authority}"
                if (username.isBlank() || pw.isBlank() || uri.authority.isNullOrBlank()) {
                    null
                } else {
                    Triple(base, username, pw)
                }
            }.getOrNull()
            PlaylistSource.M3U_FILE -> null // Local files are not tied to an account.
        }
        if (credentials == null) return Pair(null, null)

        val response = runCatching {
            xtreamFactory.create(credentials.first).authenticate(credentials.second, credentials.third)
        }.getOrElse {
            if (it is CancellationException) throw it
            return Pair(null, null)
        }
        val info = response.userInfo

        val nowSec = System.currentTimeMillis() / 1000
        val status = XtreamAccountChecker.checkStatus(info, nowSec).status
        val error: IptvUserError? = when (status) {
            AccountStatus.EXPIRED -> IptvErrors.errorInfoForCode(451)
            AccountStatus.BANNED -> IptvErrors.errorInfoForCode(452)
            AccountStatus.DISABLED -> IptvErrors.errorInfoForCode(453)
            AccountStatus.CONNECTION_LIMIT -> IptvErrors.errorInfoForCode(511)
            else -> null // Other statuses are not an account blocker.
        }
        return Pair(status, error)
    }

    /** Marks the Home account popup as shown for this playlist so it won't appear again this process. */
    fun markHomeDismissed(playlistId: Long) {
        homeDismissed.add(playlistId)
    }

    /**
     * Returns the first playlist in [playlists] that hasn't already shown the Home popup this process and
     * whose account resolves to a display error. Playlists whose status is healthy or unknown are skipped.
     */
    suspend fun findProblem(playlists: List<Playlist>): PlaylistProblem? {
        for (pl in playlists) {
            // Checked before getErrorFor, so dismissed playlists cause no network call.
            if (homeDismissed.contains(pl.id)) continue
            // Returns on the first error, so later playlists are not verified in this call.
            val error = getErrorFor(pl.id) ?: continue
            return PlaylistProblem(
                playlistId = pl.id,
                playlistName = pl.name,
                error = error,
            )
        }
        return null
    }

    /** Drops memoized statuses so the next [getErrorFor] re-verifies. */
    fun clearCache() {
        // This also drops the previous errors, so a repeat of the same code is reported again
        // after clearing.
        cache.clear()
    }

    /** Cached verification of the playlist with id [playlistId]. */
    suspend fun resolveStatus(
        playlistId: Long,
    ): Pair<AccountStatus?, IptvUserError?> {
        // Non-positive ids are neither looked up nor cached.
        if (playlistId <= 0L) return Pair(null, null)
        val nowSec = System.currentTimeMillis() / 1000
        // An expired entry is not removed; it falls through to re-verify and stays readable as the
        // previous result.
        cache[playlistId]?.let { entry ->
            if (nowSec - entry.atSec < TTL_SEC) return Pair(entry.status, entry.error)
        }

        val playlist = playlistRepository.getPlaylist(playlistId)
            ?: return Pair(null, null)
        // Read before the entry is overwritten below, and even when it is expired, so the report
        // check compares against the last known error rather than the new one.
        val previousError = cache[playlistId]?.error

        val pair = verifyPlaylist(playlist)
        val status = pair.first
        val error = pair.second
        // Unknown results (null, null) are cached too, so a failed check is not retried until the
        // 600 s TTL passes. The timestamp is taken before the network call.
        cache[playlistId] = CacheEntry(nowSec, status, error)

        // Report only when an error is present and its code differs from the previously cached one.
        if (error != null && previousError?.code != error.code) {
            errorLogger.reportError(error, "Account", playlist.url, playlist.id, playlist.name)
        }
        return Pair(status, error)
    }
}
