/*
 * Handles one fired reminder broadcast: looks up the reminder by event id, removes it so it is
 * delivered once, posts it through the receiver and publishes it on firedReminder. The finally
 * block finishes the pending result on every path, including a missing reminder or an exception.
 */
package app.announcement.reminder

import android.content.BroadcastReceiver
import android.content.Context
import com.telvivik.player.feature.announcement.reminder.EventReminderReceiver

class ReminderReceiveJob(
    private val receiver: EventReminderReceiver,
    private val eventId: String,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult,
) {

    suspend fun run() {
        try {
            val eventReminder = this.receiver.store.findByEventId(this.eventId)
            if (eventReminder != null) {
                this.receiver.store.removeByEventId(this.eventId)
                this.receiver.postReminder(this.context, this.eventId, eventReminder.eventTitle)
                this.receiver.bus.firedReminder.value = eventReminder
            }
        } finally {
            this.pendingResult.finish()
        }
    }
}
