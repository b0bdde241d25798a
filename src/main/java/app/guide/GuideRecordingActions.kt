package app.guide

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.model.Recording
import app.model.RecordingStatus
import app.recording.PlayerContext

/** Starts [intent]'s service, in the foreground from API 26 (the recording service posts its notification). */
fun Context.startServiceCompat(intent: Intent) {
    ContextCompat.startForegroundService(this, intent)
}

/** Cancels a recording that is not running: its alarm is dropped and the row is kept as CANCELLED. */
suspend fun PlayerContext.cancelRecording(recording: Recording) {
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmScheduler.createAlarmIntent(recording.id))
    repository.updateRecording(recording.copy(status = RecordingStatus.CANCELLED))
}
