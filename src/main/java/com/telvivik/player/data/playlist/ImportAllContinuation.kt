package com.telvivik.player.data.playlist

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ProviderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches VOD, series, and EPG in parallel and returns the EPG job. */
internal fun PlaylistImporter.importAll(scope: CoroutineScope, api: ProviderService, urls: EpgUrlBuilder, pid: Long, user: String, pass: String): Job {
    // Each import runs in its own coroutine and handles its own failures.
    scope.launch { importVodSafely(api, urls, pid, user, pass) }
    scope.launch { importSeriesSafely(api, urls, pid, user, pass) }
    // Only the EPG job is returned, so joining it alone does not wait for the VOD or series
    // coroutines.
    return scope.launch { refreshEpgSafely(pid, urls) }
}
