package app.recording

import android.app.AlarmManager
import app.model.Recording

class AlarmCancelJob(
    val repository: SchedulerInterface,
    val recording: Recording,
    val startTime: Long,
    val endTime: Long
) {

    /**
     * Times are stored first, then the old alarm is cancelled before one is scheduled with the new
     * times, so the earlier trigger is dropped.
     */
    suspend fun run() {
        repository.repository.updateTimes(
            recording.id,
            startTime,
            endTime
        )
        val alarmScheduler = repository.alarmScheduler
        (alarmScheduler.context.getSystemService("alarm") as AlarmManager)
            .cancel(alarmScheduler.pendingIntentFor(recording.id))
        repository.alarmScheduler.schedule(recording.copy(startTime = startTime, endTime = endTime))
    }
}
