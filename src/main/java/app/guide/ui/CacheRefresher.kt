package app.guide.ui

import app.model.Channel
import app.recording.InstantRecordingJob
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

private suspend fun cacheRefresher(host: PlayerViewModel, request: Channel) {
    // runCatching logs any failure instead of throwing it; cancellation still propagates to the caller.
    runCatching { host.playerContext.execute(InstantRecordingJob(host.playerContext, request, 10800L)) }
        .onFailure {
            if (it is CancellationException) throw it
            Log.w("cacheRefresher", "Instant recording job failed", it)
        }
}
