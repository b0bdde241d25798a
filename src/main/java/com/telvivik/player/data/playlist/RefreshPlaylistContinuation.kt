package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ProviderService
import kotlinx.coroutines.coroutineScope

/** Background fill of VOD, series and EPG. EPG runs in parallel inside importAll.
 *  Waits for all three, then clears the VOD/series flags and the job entry.
 */
internal suspend fun PlaylistImporter.refreshPlaylistFill(fillKey: String, api: ProviderService, urls: EpgUrlBuilder, pid: Long, user: String, pass: String) {
    try {
        // coroutineScope returns only after all three launched children finish, so the cleanup
        // below runs after them.
        coroutineScope { importAll(this, api, urls, pid, user, pass) }
    } finally {
        progress.setUpdating("VOD", false)
        progress.setUpdating("SERIES", false)
        bgJobs.remove(fillKey)
    }
}
