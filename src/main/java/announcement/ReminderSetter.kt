/*
 * Schedules a reminder for an announcement's event on a channel and reports the outcome to the
 * callback; on success it also marks the detail state as reminder-set and sends an
 * acknowledgement.
 */
package announcement

import app.announcements.AnnouncementEvent
import app.announcements.ChannelInfo
import app.announcements.Announcement

internal class ReminderSetter(
    private val owner: AnnouncementDetailViewModel,
    private val announcement: Announcement,
    private val callback: (Boolean) -> Unit,
    private val event: AnnouncementEvent,
    private val channel: ChannelInfo
) {
    suspend fun run() {
        // A thrown exception and a null result both count as failure.
        val isReminderSet = try {
            owner.eventReminderScheduler.scheduleEvent(event, announcement.id, channel)
        } catch (_: Throwable) {
            null
        } != null
        if (isReminderSet) {
            owner.state.value = owner.state.value.copy(reminderSet = true)
            owner.announcementRepository.sendAnnouncementAckQuietly(announcement.id, "REMINDER_SET")
        }
        callback.invoke(isReminderSet)
    }
}
