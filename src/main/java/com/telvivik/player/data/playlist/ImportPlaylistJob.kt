package com.telvivik.player.data.playlist

import app.model.ErrorResult
import app.model.LoginResult
import app.model.Playlist
import java.util.concurrent.CancellationException

internal class ImportPlaylistJob(
    private val importer: PlaylistImporter,
    private val playlist: Playlist,
) {
    suspend fun run(): LoginResult = try {
        importer.cancelPlaylistJobs(playlist.id)
        when (playlist.type) {
            PlaylistType.XTREAM_CODES -> importer.authenticateAndSync(playlist)
            PlaylistType.M3U_URL, PlaylistType.M3U_FILE -> importer.importPlaylist(playlist)
        }
    } catch (e: CancellationException) {
        // Rethrow cancellation so the coroutine actually stops instead of having the cancel
        // reported as a failed import.
        throw e
    } catch (e: Throwable) {
        ErrorResult(e.message ?: "Import failed")
    }
}
