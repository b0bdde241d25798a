/*
 * Refreshes EPG data for one playlist from a given URL and ignores any failure.
 */
package com.telvivik.player.data.playlist

import app.model.Playlist
import com.telvivik.player.data.repository.EpgRepository

internal class PlaylistUrlRefreshJob(
    private val importer: PlaylistImporter,
    private val key: String,
    private val playlist: Playlist,
    private val url: String,
) {
    suspend fun run() {
        try {
            (importer.epgRepository as EpgRepository).refreshEpg(playlist.id, url)
        } catch (e: Throwable) {
            // Failures are ignored.
        } finally {
            // This runs on success, failure or cancellation, so the key is always removed from
            // bgJobs.
            importer.bgJobs.remove(key)
        }
    }
}
