package app.guide.ui

import app.model.Channel
import app.recording.InstantRecordingJob

private suspend fun cacheRefresher(host: PlayerViewModel, request: Channel) {
    // runCatching discards any failure, so the caller never sees an exception.
    runCatching { host.playerContext.execute(InstantRecordingJob(host.playerContext, request, 10800L)) }
}
