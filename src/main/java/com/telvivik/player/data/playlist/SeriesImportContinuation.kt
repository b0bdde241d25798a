/*
 * Runs the series import so that its errors are logged instead of thrown, while cancellation still
 * propagates, and the finally block clears the SERIES progress flag on every exit.
 */
package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ProviderService
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/** Failure isolation so a series import error does not stop the other imports. */
internal suspend fun PlaylistImporter.importSeriesSafely(api: ProviderService, urls: EpgUrlBuilder, pid: Long, user: String, pass: String) {
    try {
        runCatching { importSeriesCategories(api, urls, pid, user, pass) }
            .onFailure {
                // Rethrown so a cancelled scope stops this coroutine instead of logging it as a
                // failed import.
                if (it is CancellationException) throw it
                Log.w("PlaylistImporter", "Series import incomplete", it)
            }
    } finally {
        progress.setUpdating("SERIES", false)
    }
}
