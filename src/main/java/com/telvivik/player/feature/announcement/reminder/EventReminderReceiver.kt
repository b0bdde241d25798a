/*
 * Turns a reminder alarm into a notification: onReceive validates the broadcast and hands this
 * receiver, the eventId and the async result to a ReminderReceiveJob on an IO coroutine, while
 * postReminder posts the notification itself.
 */
package com.telvivik.player.feature.announcement.reminder

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.announcement.reminder.ReminderReceiveJob
import app.announcement.reminder.ReminderState
import app.announcement.reminder.ReminderStore
import app.autofill.NotificationHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Receives `com.telvivik.player.EVENT_REMINDER` (extra `eventId`) from the alarm EventReminderScheduler sets. */
class EventReminderReceiver : BroadcastReceiver() {

    @Inject
    lateinit var store: ReminderStore

    @Inject
    lateinit var bus: ReminderState

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val eventId = intent.getStringExtra("eventId") ?: return
        // Until the component injects receivers, the store is built on the same DataStore and the bus stands alone.
        if (!::store.isInitialized) store = ReminderStore(context.applicationContext)
        if (!::bus.isInitialized) bus = ReminderState()
        // goAsync keeps the broadcast alive after onReceive returns until finish is called on
        // pendingResult, which the job receives.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch { ReminderReceiveJob(this@EventReminderReceiver, eventId, context, pendingResult).run() }
    }

    fun postReminder(context: Context, eventId: String, title: String) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creates the channel only when the manager lacks it, so repeat calls keep the existing
        // one.
        if (NotificationHelper.getEventRemindersChannel(manager) == null) {
            val channel = NotificationHelper.createEventRemindersChannel()
            NotificationHelper.setChannelDescription(channel)
            manager.createNotificationChannel(channel)
        }
        // getLaunchIntentForPackage may return null, which leaves the notification without a tap
        // action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            // Using eventId.hashCode() as the request code gives each event its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes one that has the same code.
            PendingIntent.getActivity(context, eventId.hashCode(), it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // This literal channel id has to match the channel NotificationHelper creates.
        val notification = Notification.Builder(context, "event_reminders")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText("Event reminder")
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // Reusing the hashCode as the notification id makes a repeat reminder for one event
        // replace the earlier one.
        manager.notify(eventId.hashCode(), notification)
    }

    companion object {
        const val ACTION = "com.telvivik.player.EVENT_REMINDER"
    }
}
