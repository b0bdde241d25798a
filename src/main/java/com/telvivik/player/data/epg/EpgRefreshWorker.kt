/*
 * Periodic WorkManager job that refreshes programme-guide data for the playlist taken from the
 * first emission of the repository's playlist flow. Xtream playlists get a guide URL built from
 * their server URL and credentials, and other types use their stored EPG URL. scheduleRefresh
 * keeps at most one such periodic job under a fixed unique name.
 */
package com.telvivik.player.data.epg

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.model.PlaylistSource
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import java.util.concurrent.TimeUnit

@HiltWorker
class EpgRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playlistRepository: PlaylistRepository,
    private val epgRepository: NowPlayingSource,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Having no playlist counts as success rather than retry, so WorkManager does not back off
        // and try again.
        val playlist = playlistRepository.observePlaylists().first() ?: return Result.success()
        val epgUrl = when (playlist.type) {
            PlaylistSource.XTREAM -> {
                // EpgUrlBuilder trims trailing slashes, so the path never gets "//".
                EpgUrlBuilder(playlist.url, playlist.username.orEmpty(), playlist.password.orEmpty()).primaryUrl()
            }
            else -> playlist.epgUrl.orEmpty()
        }
        if (epgUrl.isBlank()) return Result.success()
        // Any exception from the refresh asks WorkManager to retry with backoff, and a blank URL
        // above is treated as done.
        return runCatching { epgRepository.refreshEpg(playlist.id, epgUrl) }
            .fold(onSuccess = { Result.success() }, onFailure = { Result.retry() })
    }

    companion object {
        private const val UNIQUE = "epg_auto_refresh"

        fun scheduleRefresh(context: Context, hours: Int) {
            val workManager = WorkManager.getInstance(context)
            // Zero or negative hours turns auto-refresh off by cancelling the unique job.
            if (hours <= 0) {
                workManager.cancelUniqueWork(UNIQUE)
                return
            }
            val request = PeriodicWorkRequestBuilder<EpgRefreshWorker>(hours.toLong(), TimeUnit.HOURS)

                .build()
            // UPDATE changes an already enqueued job to the new interval instead of adding a
            // second one.
            workManager.enqueueUniquePeriodicWork(UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }

}
