package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import android.util.Log

/** Same isolation: a failing EPG refresh is only logged. */
internal suspend fun PlaylistImporter.refreshEpgSafely(pid: Long, urls: EpgUrlBuilder) {
    // No progress flag is set here, so a failure leaves no flag to clear.
    runCatching { epgRepository.refreshEpg(pid, urls.primaryUrl()) }
        .onFailure { Log.w("PlaylistImporter", "EPG refresh failed", it) }
}
