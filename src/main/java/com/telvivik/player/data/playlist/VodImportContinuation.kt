/*
 * VOD counterpart of the series wrapper: errors are logged and swallowed, cancellation is
 * rethrown, and the VOD flag is cleared on every exit.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ProviderService
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/** Same isolation wrapper for VOD. */
internal suspend fun PlaylistImporter.importVodSafely(api: ProviderService, urls: EpgUrlBuilder, pid: Long, user: String, pass: String) {
    try {
        runCatching { importVodCategories(api, urls, pid, user, pass) }
            .onFailure {
                if (it is CancellationException) throw it
                Log.w("PlaylistImporter", "VOD import incomplete", it)
            }
    } finally {
        // Runs even on cancellation, so the VOD flag is not left set.
        progress.setUpdating("VOD", false)
    }
}
