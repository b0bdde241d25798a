package app.login

import app.model.Recording
import app.recording.AlarmCancelJob

suspend fun clipRecording(
    store: AnnouncementViewModel,
    recording: Recording,
    startMs: Long,
    endMs: Long
) {
    // Errors from building or running the job are swallowed; the caller gets nothing.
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
    }
}
