/*
 * Refreshes one kind of content for a playlist. The progress flag for that kind stays set for the
 * whole run, and it is cleared together with the background job entry at the end. Xtream playlists
 * import only the requested kind, while other playlist types are re-imported in full.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import app.model.Playlist
import app.model.PlaylistSource
import android.util.Log
import kotlinx.coroutines.CancellationException

suspend fun PlaylistImporter.refreshKind(kind: String, playlist: Playlist, pid: Long, key: String) {
    progress.setUpdating(kind, true)
    try {
        try {
            if (playlist.type == PlaylistSource.XTREAM) {
                val user = playlist.username.orEmpty()
                val pass = playlist.password.orEmpty()
                val api = xtreamFactory.create(playlist.url)
                val urls = EpgUrlBuilder(playlist.url, user, pass)
                when (kind) {
                    "VOD" -> importVodCategories(api, urls, pid, user, pass)
                    "SERIES" -> importSeriesCategories(api, urls, pid, user, pass)
                    else -> {
                        importLiveCategories(api, urls, pid, user, pass) { }
                        // EPG failures do not fail the live refresh.
                        runCatching { epgRepository.refreshEpg(pid, urls.primaryUrl()) }
                    }
                }
            } else importPlaylist(playlist)
            // Reached only when the import finished without throwing, so a failed refresh keeps
            // the previous sync time.
            updateLastSynced(pid)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, while other errors are only logged.
            throw e
        } catch (e: Throwable) {
            Log.w("PlaylistImporter", "$kind refresh failed", e)
        }
    } finally {
        progress.setUpdating(kind, false)
        bgJobs.remove(key)
    }
}
