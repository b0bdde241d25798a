/*
 * Runs one playlist import: it cancels earlier jobs for the same playlist id, picks the import
 * path by source type, and turns any failure other than cancellation into an ErrorResult.
 */
package com.telvivik.player.data.playlist

import app.model.ErrorResult
import app.model.LoginResult
import app.model.Playlist
import app.model.PlaylistSource
import java.util.concurrent.CancellationException

internal class ImportPlaylistJob(
    private val importer: PlaylistImporter,
    private val playlist: Playlist,
) {
    suspend fun run(): LoginResult = try {
        importer.cancelPlaylistJobs(playlist.id)
        when (playlist.type) {
            PlaylistSource.XTREAM -> importer.authenticateAndSync(playlist)
            PlaylistSource.M3U_URL, PlaylistSource.M3U_FILE -> importer.importPlaylist(playlist)
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of becoming an error
        // result.
        throw e
    } catch (e: Throwable) {
        ErrorResult(e.message ?: "Import failed")
    }
}
