package app.recording

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.model.Recording
import com.telvivik.player.player.recording.RecordingService
import app.repository.RecordingRepository

/**
 * What the recording jobs share: the context, the recordings store, the stream resolver and the
 * alarm scheduler. [execute] runs one job and returns its result.
 */
class PlayerContext(
    val context: Context,
    val repository: RecordingRepository,
    val streamResolver: StreamResolver,
    val alarmScheduler: RecordingScheduler,
) {
    suspend fun execute(job: Any): Any? = when (job) {
        is InstantRecordingJob -> job.run()
        is ScheduleProgramJob -> job.run()
        is RecordingStartJob -> job.run()
        is AlarmCancelJob -> job.run()
        else -> null
    }

    /** Stops a running recording through the recording service; what was written stays. */
    fun sync(recording: Recording) {
        val intent = Intent(context, RecordingService::class.java)
            .setAction(RecordingService.ACTION_STOP)
            .putExtra(RecordingService.EXTRA_ID, recording.id)
        ContextCompat.startForegroundService(context, intent)
    }
}
