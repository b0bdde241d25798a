/*
 * Stops or cancels a recording and reports through onResult whether the attempt threw. An active
 * recording gets a stop intent sent to RecordingService, carrying its id. Any other recording is
 * cancelled through the scheduler.
 */
package app.guide

import android.content.Intent
import app.model.Recording
import app.text.util.startServiceCompat
import com.telvivik.player.player.recording.RecordingService

suspend fun StopRecordingContinuation(
    onResult: (Boolean) -> Unit,
    recording: Recording,
    repository: GuideViewModel,
) {
    // runCatching turns any exception from either branch into onResult(false) instead of letting
    // it propagate to the caller.
    val result = runCatching {
        if (recording.isRecordingActive()) {
            // A running recording is stopped through the recording service
            val ctx = repository.recordingScheduler.context
            val intent = Intent(ctx, RecordingService::class.java)
                .setAction("com.telvivik.player.RECORD_STOP")
                .putExtra("recordingId", recording.id)
            ctx.startServiceCompat(intent)
        } else {
            repository.recordingScheduler.cancelRecording(recording)
        }
    }
    onResult(result.isSuccess)
}
