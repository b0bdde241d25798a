/*
 * Cancels a recording and reports the outcome through onResult. An active recording is stopped by
 * sending a stop intent to the recording service; any other recording is cancelled through the
 * player context. An exception from either path is caught and logged, and the caller sees it only
 * as a false result.
 */
package app.guide.ui

import android.content.Intent
import android.util.Log
import app.model.Recording
import app.guide.cancelRecording
import app.text.util.startServiceCompat
import com.telvivik.player.player.recording.RecordingService

internal class CancelRecordingContinuation(
    private val onResult: (Boolean) -> Unit,
    private val recording: Recording,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        val failure = runCatching {
            val playerContext = viewModel.playerContext
            if (recording.isRecordingActive()) {
                // An active recording is stopped through the recording service
                val recordingId = recording.id
                val context = playerContext.context
                val intent = Intent(context, RecordingService::class.java)
                    .setAction("com.telvivik.player.RECORD_STOP")
                    .putExtra("recordingId", recordingId)
                context.startServiceCompat(intent)
            } else {
                playerContext.cancelRecording(recording)
            }
        }.exceptionOrNull()
        if (failure != null) Log.e("LivePlayerViewModel", "cancelRecording failed", failure)
        // onResult runs once per invoke, and is true only when no exception was caught.
        onResult(failure == null)
    }
}
