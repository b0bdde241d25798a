/*
 * Brings scheduled recordings in line with the clock: startDueRecordings refreshes statuses
 * through the repository, reads the scheduled rows, skips ended ones, and either starts
 * RecordingService at once or hands future rows to scheduleAlarm. scheduleAlarm arms a wake-up
 * alarm whose PendingIntent comes from createAlarmIntent. That PendingIntent uses the recording id
 * as its request code, which is the state the two share.
 */
package app.recording

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.model.Recording
import app.repository.RecordingRepository
import com.telvivik.player.player.recording.RecordingService
import com.telvivik.player.player.recording.ScheduleReceiver
import androidx.core.content.ContextCompat

/**
 * One-shot recording scheduling. Arms an [AlarmManager] alarm that fires
 * [ScheduleReceiver] at a recording's start time, or starts [RecordingService]
 * at once when the recording should already be running.
 */
class RecordingScheduler(
    val context: Context,
    val repository: RecordingRepository,
) {
    /**
     * Because the request code is the recording id, calling this again for the same id returns the
     * same PendingIntent with refreshed extras, so arming it replaces the earlier alarm instead of
     * adding a second one.
     */
    fun createAlarmIntent(recordingId: Long): PendingIntent {
        val intent = Intent(context, ScheduleReceiver::class.java)
            .setAction("com.telvivik.player.RECORDING_ALARM")
            .putExtra("recordingId", recordingId)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(context, recordingId.toInt(), intent, flags)
    }

    /**
     * Iterate every scheduled recording and either start it now (if its time
     * slot is already running) or arm its alarm.
     */
    suspend fun startDueRecordings() {
        // Rows store epoch seconds, so 1_700_000_123_456 ms becomes 1_700_000_123.
        val now = System.currentTimeMillis() / 1000L
        repository.updateRecordingStatus(now)
        val rows = repository.getScheduledRecordings()
        for (row in rows) {
            // A stop time equal to now counts as ended.
            if (row.stopEpochSec <= now) continue
            // With start 100, stop 200 and now 150, the slot is running and the service starts
            // now; with now 50, an alarm is armed instead.
            if (row.startEpochSec <= now) {
                val serviceIntent = Intent(context, RecordingService::class.java)
                    .setAction("com.telvivik.player.RECORD_START")
                    .putExtra("recordingId", row.id)
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                scheduleAlarm(row)
            }
        }
    }

    fun scheduleAlarm(row: Recording) {
        val id = row.id
        // Ids of zero or below never get an alarm.
        if (id <= 0) return
        // RTC_WAKEUP takes wall-clock milliseconds.
        val triggerAt = row.startEpochSec * 1000L
        val pi = createAlarmIntent(id)
        try {
            // Before API 31 there is no exact-alarm permission check, so exact alarms are treated
            // as allowed.
            val canScheduleExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
            } else {
                true
            }
            // Without exact permission, the system may fire the inexact alarm after the start
            // time.
            if (canScheduleExact) {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pi,
                )
            } else {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pi,
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Queried again after arming; the result is not used.
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
            }
        } catch (e: SecurityException) {
            // If the exact call is refused, an inexact alarm is tried. runCatching swallows a
            // second failure, which leaves the row with no alarm.
            Log.w("RecordingScheduler", "exact alarm denied for $id; relying on recovery worker", e)
            runCatching {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pi,
                )
            }
        }
    }
}
