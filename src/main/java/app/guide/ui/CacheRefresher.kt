package app.guide.ui

import app.model.Channel
import app.recording.InstantRecordingJob
import app.recording.PlayerContext

private suspend fun cacheRefresher(host: PlayerViewModel, request: Channel) {
    // runCatching discards any failure, so the caller never sees an exception.
    runCatching { PlayerContext.execute(InstantRecordingJob(host.historyState, request, 10800L, null)) }
}
