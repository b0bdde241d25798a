/*
 * Mode 0 cancels a recording's alarm and deletes its row. Any other mode saves a copy as a new
 * recording starting now and starts RecordingService in the foreground with the new id.
 */
package app.recording

import android.app.AlarmManager
import android.content.Intent
import com.telvivik.player.player.recording.RecordingService
import app.model.Recording
import app.model.RecordingStatus
import androidx.core.content.ContextCompat

class RecordingStartJob(val mode: Int, val recording: Recording, val scheduler: PlayerContext) {

    suspend fun run(): Any? = when (mode) {
        0 -> cancelAlarm()
        else -> startRecording()
    }

    suspend fun startRecording(): Long? {
        // A missing or blank stream URL returns null before anything is saved or started.
        val streamUrl = recording.streamUrl?.takeIf { it.isNotBlank() } ?: return null
        val nowSec = System.currentTimeMillis() / 1000
        // The scheduled length is used, but never less than 3 hours. For example, a 1800-second
        // programme still records for 10800 seconds.
        val defaultDurationSeconds = (recording.stopEpochSec - recording.startEpochSec).coerceAtLeast(3 * 3600L)
        // Stored as a new row (id 0) that starts now.
        val instant = scheduler.repository.saveRecording(
            recording.copy(
                id = 0L,
                startEpochSec = nowSec,
                stopEpochSec = nowSec + defaultDurationSeconds,
                filePath = null,
                status = (RecordingStatus.PREPARING),
                sizeBytes = 0L,
                streamUrl = streamUrl,
                errorReason = null
            )
        )
        // The service receives the new row's id under "recordingId", not the id of the recording
        // passed in.
        val intent = Intent(scheduler.context, RecordingService::class.java)
            .setAction("com.telvivik.player.RECORD_START")
            .putExtra("recordingId", instant)
        ContextCompat.startForegroundService(scheduler.context, intent)
        return instant
    }


    /**
     * The alarm is cancelled before the row is deleted, and both use the same recording id.
     */
    suspend fun cancelAlarm(){
        val alarmScheduler = scheduler.alarmScheduler
        (alarmScheduler.context.getSystemService("alarm") as AlarmManager)
            .cancel(alarmScheduler.createAlarmIntent(recording.id))
        scheduler.repository.deleteRecording(recording.id)
    }
}
