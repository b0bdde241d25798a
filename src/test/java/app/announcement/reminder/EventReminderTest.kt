/*
 * Tests EventReminderScheduler with its ReminderStore against Robolectric's AlarmManager and
 * NotificationManager shadows. Scheduling computes a fire time from the event start minus the
 * chosen offset, saves one reminder per event and arms one alarm for it. scheduleAll re-arms
 * stored reminders and drops expired ones. A fired alarm posts a notification and removes the
 * reminder. Times are kept in seconds, while alarms are in milliseconds.
 */
package app.announcement.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcements.AnnouncementEvent
import app.announcements.ChannelInfo
import app.announcements.EventReminder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J7: a reminder is stored and armed, re-armed at start, and fired into a notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventReminderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = ReminderStore(context)
    private val scheduler = EventReminderScheduler(context, store)
    /**
     * The shadow records every alarm set through AlarmManager, so tests can inspect the trigger
     * times and the PendingIntents.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    /**
     * The getter reads the clock on each use, in whole seconds.
     */
    private val nowSec get() = System.currentTimeMillis() / 1000

    /**
     * Only the id and the start time vary between events. "Title fight" is the title the
     * notification test expects.
     */
    private fun event(id: String, startsAt: Long?) =
        AnnouncementEvent(id, "Title fight", "", "", startsAt, null, "Arena", null, false, false, emptyList())

    @Before fun clear() = runBlocking { context.reminderStore.edit { it.clear() }; Unit }

    @Test
    fun reminderIsStoredAndArmedBeforeTheStart() = runBlocking {
        // The start is two hours ahead. MINUTES_30 gives a fire time of start minus 1800 s, and
        // the alarm holds the same instant times 1000 in milliseconds.
        val start = nowSec + 7200
        val reminder = scheduler.scheduleEvent(event("ev-1", start), "a-fight", ChannelInfo.MINUTES_30)!!
        assertEquals(start - 1800, reminder.fireAtSec)
        assertEquals(reminder, store.findByEventId("ev-1"))
        assertTrue(scheduler.isReminderSet("ev-1"))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals((start - 1800) * 1000, alarm.triggerAtTime)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals("com.telvivik.player.EVENT_REMINDER", intent.action)
        assertEquals("ev-1", intent.getStringExtra("eventId"))
    }

    @Test
    fun settingAnotherOffsetReplacesTheEventsReminderAndItsAlarm() = runBlocking {
        val start = nowSec + 7200
        scheduler.scheduleEvent(event("ev-1", start), "a-fight", ChannelInfo.MINUTES_15)
        // Scheduling the same event twice leaves only the latest offset. HOUR_1 gives start minus
        // 3600, and there is exactly one alarm.
        scheduler.scheduleEvent(event("ev-1", start), "a-fight", ChannelInfo.HOUR_1)
        assertEquals(listOf(ChannelInfo.HOUR_1), store.loadAll().map { it.offset })
        assertEquals((start - 3600) * 1000, alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun noStartOrAFireTimeInThePastSetsNothing() = runBlocking {
        assertNull(scheduler.scheduleEvent(event("ev-0", null), "a", ChannelInfo.AT_TIME))
        // The start is 600 s away, and a 15-minute offset puts the fire time 300 s in the past, so
        // nothing is stored or armed.
        assertNull(scheduler.scheduleEvent(event("ev-2", nowSec + 600), "a", ChannelInfo.MINUTES_15))
        assertFalse(scheduler.isReminderSet("ev-2"))
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun scheduleAllRearmsFutureRemindersAndDropsPastOnes() = runBlocking {
        // "late" would have fired 120 s ago and "soon" fires in an hour. scheduleAll keeps and
        // arms only "soon".
        store.save(EventReminder("late", "a", "Gone", nowSec - 60, nowSec - 120, ChannelInfo.AT_TIME))
        store.save(EventReminder("soon", "a", "Next", nowSec + 3600, nowSec + 3600, ChannelInfo.AT_TIME))
        scheduler.scheduleAll()
        assertEquals(listOf("soon"), store.loadAll().map { it.eventId })
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun firedReminderPostsANotificationAndLeavesTheStore() = runBlocking {
        scheduler.scheduleEvent(event("ev-1", nowSec + 7200), "a-fight", ChannelInfo.HOUR_1)
        // Sending the PendingIntent stands in for the alarm going off. Idling the main looper
        // delivers the broadcast, and the loop then waits up to 30 s for the notification to
        // appear.
        alarms.nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 30_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val posted = notifications.allNotifications.single()
        assertEquals("event_reminders", posted.channelId)
        assertEquals("Title fight", shadowOf(posted).contentTitle)
        // A fired reminder is removed from the store, so isReminderSet turns false afterwards.
        assertNull(store.findByEventId("ev-1"))
    }

    @Test
    fun aStoredOffsetNameThatNoLongerExistsReadsAsAtTime() = runBlocking {
        // Raw JSON is written under the store's key, with an offset name that ChannelInfo does not
        // have, so this checks how the store decodes unknown names.
        context.reminderStore.edit {
            it[store.rowsKey] = """[{"eventId":"e","announcementId":"a","eventTitle":"t","eventDateTimeSec":1,"fireAtSec":1,"offset":"DAY_BEFORE"}]"""
        }
        assertEquals(ChannelInfo.AT_TIME, store.findByEventId("e")!!.offset)
    }
}
