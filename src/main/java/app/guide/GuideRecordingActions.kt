package app.guide

import android.app.AlarmManager
import android.content.Context
import app.model.Recording
import app.model.RecordingStatus
import app.recording.PlayerContext

/** Cancels a recording that is not running: its alarm is dropped and the row is kept as CANCELLED. */
suspend fun PlayerContext.cancelRecording(recording: Recording) {
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmScheduler.createAlarmIntent(recording.id))
    repository.updateRecording(recording.copy(status = RecordingStatus.CANCELLED))
}
