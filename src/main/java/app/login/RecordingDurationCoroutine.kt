/*
 * Runs a RecordingStartJob with argument 1 through the store's player context, and catches any
 * exception, including a failed cast to Long.
 */
package app.login

import app.model.Recording
import app.recording.RecordingStartJob

suspend fun recordingDuration(store: AnnouncementViewModel, recording: Recording) {
    runCatching {
        val playerContext = store.playerContext
        val result = playerContext.execute(RecordingStartJob(1, recording, playerContext))
        val it = result as Long
        it
    }
}
