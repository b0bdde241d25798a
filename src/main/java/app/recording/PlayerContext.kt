package app.recording

import android.content.Context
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
}
