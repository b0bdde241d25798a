/*
 * Builds the ongoing notification a recording service runs under, and creates its low-importance
 * channel when it is missing. The text follows count: 1 gives "1 recording in progress", and 3
 * gives "3 recordings in progress".
 */
package app.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** The ongoing notification the recording service runs under. */
class RecordingNotifications(
    val context: Context,
) {
    fun recording(count: Int): Notification {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channel is created only when absent, before the builder below posts on it.
        if (manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Recordings", NotificationManager.IMPORTANCE_LOW))
        }
        return Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle("Recording")
            .setContentText(if (count == 1) "1 recording in progress" else "$count recordings in progress")
            .setOngoing(true)
            .build()
    }

    companion object {
        const val CHANNEL = "recordings"
        const val ID = 4201
    }
}
