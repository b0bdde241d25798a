/*
 * Moves a recording to new start and end times. It stores the times, cancels the alarm built for
 * that recording id, then schedules an alarm from a copy carrying the new times.
 */
package app.recording

import android.app.AlarmManager
import app.model.Recording

class AlarmCancelJob(
    val repository: PlayerContext,
    val recording: Recording,
    val startTime: Long,
    val endTime: Long
) {

    suspend fun run() {
        repository.repository.updateRecordingTimes(
            recording.id,
            startTime,
            endTime
        )
        val alarmScheduler = repository.alarmScheduler
        (alarmScheduler.context.getSystemService("alarm") as AlarmManager)
            .cancel(alarmScheduler.createAlarmIntent(recording.id))
        repository.alarmScheduler.scheduleAlarm(recording.copy(startEpochSec = startTime, stopEpochSec = endTime))
    }
}
