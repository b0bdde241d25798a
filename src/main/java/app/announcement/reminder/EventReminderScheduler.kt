/*
 * Turns announcement events into stored reminders and arms a broadcast alarm to
 * EventReminderReceiver for each. scheduleEvent computes the fire time, rejects events with no
 * start or whose fire time has passed, saves the reminder and then arms it. scheduleAll re-arms
 * every stored reminder still in the future and deletes the rest, keeping store and alarms in
 * step. The alarm carries the event id as an extra for the receiver.
 */
package app.announcement.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.announcements.AnnouncementEvent
import app.announcements.ChannelInfo
import app.announcements.EventReminder
import com.telvivik.player.feature.announcement.reminder.EventReminderReceiver

class EventReminderScheduler(val context: Context, val store: ReminderStore) {

    suspend fun isReminderSet(eventId: String): Boolean {
        return this.store.findByEventId(eventId) != null
    }

    suspend fun scheduleAll() {
        // Times are epoch seconds; a reminder whose fire time is now or earlier is removed, not
        // fired late.
        val nowSec = System.currentTimeMillis() / 1000
        val iterator = this.store.loadAll().iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.fireAtSec > nowSec) {
                scheduleReminder(next)
            } else {
                this.store.removeByEventId(next.eventId)
            }
        }
    }

    suspend fun scheduleEvent(announcementEvent: AnnouncementEvent, channelName: String, channelInfo: ChannelInfo): EventReminder? {
        val startSec = announcementEvent.startsAt
        if (startSec == null) {
            return null
        }
        val start = startSec.toLong()
        // Example: startsAt 10000 and minutesBefore 15 give fireAtSec 10000 - 900 = 9100.
        val fireAtSec = start - channelInfo.minutesBefore * 60L
        if (fireAtSec <= System.currentTimeMillis() / 1000) {
            return null
        }
        val eventReminder = EventReminder(announcementEvent.id, channelName, announcementEvent.title, start, fireAtSec, channelInfo)
        this.store.save(eventReminder)
        scheduleReminder(eventReminder)
        return eventReminder
    }

    fun scheduleReminder(eventReminder: EventReminder) {
        // Seconds to milliseconds for AlarmManager: fireAtSec 9100 becomes 9100000.
        val j = eventReminder.fireAtSec * 1000
        val context = this.context
        val action = Intent(context, EventReminderReceiver::class.java).setAction("com.telvivik.player.EVENT_REMINDER")
        val eventId = eventReminder.eventId
        // The request code comes from the event id, so scheduling the same event again targets the
        // same pending intent and replaces its alarm instead of adding a second one.
        val requestCode = eventId.hashCode()
        val broadcast = PendingIntent.getBroadcast(context, requestCode, action.putExtra("eventId", eventId), 201326592)
        try {
            val alarmManager = context.getSystemService("alarm") as AlarmManager
            var canScheduleExact = true
            // canScheduleExactAlarms exists only from API 31; earlier versions always take the
            // exact path.
            if (Build.VERSION.SDK_INT >= 31) {
                canScheduleExact = (context.getSystemService("alarm") as AlarmManager).canScheduleExactAlarms()
            }
            if (canScheduleExact) {
                alarmManager.setExactAndAllowWhileIdle(0, j, broadcast)
            } else {
                alarmManager.setAndAllowWhileIdle(0, j, broadcast)
            }
            if (Build.VERSION.SDK_INT >= 31) {
                (context.getSystemService("alarm") as AlarmManager).canScheduleExactAlarms()
            }
        } catch (unused: SecurityException) {
            // Exact alarms were refused; fall back to an inexact one.
            try {
                (context.getSystemService("alarm") as AlarmManager).setAndAllowWhileIdle(0, j, broadcast)
            } catch (ignored: Throwable) {
            }
        }
    }
}
