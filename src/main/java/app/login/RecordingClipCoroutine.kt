package app.login

import app.model.Recording
import app.recording.AlarmCancelJob
import kotlin.coroutines.cancellation.CancellationException

suspend fun clipRecording(
    store: AnnouncementViewModel,
    recording: Recording,
    startMs: Long,
    endMs: Long
) {
    // Errors from building or running the job are swallowed; a cancellation is passed on to the caller.
    runCatching {
        val playerContext = store.playerContext
        playerContext.execute(
            AlarmCancelJob(
                repository = playerContext,
                recording = recording,
                startTime = startMs,
                endTime = endMs
            )
        )
    }.onFailure { if (it is CancellationException) throw it }
}
