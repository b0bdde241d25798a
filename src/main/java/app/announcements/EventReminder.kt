package app.announcements

/**
 * A reminder for an event that belongs to an announcement.
 *
 * @param eventId          Event identifier.
 * @param announcementId   Announcement the event belongs to.
 * @param eventTitle       Event label.
 * @param eventDateTimeSec Epoch seconds when the event starts.
 * @param fireAtSec        Epoch seconds when the reminder fires.
 * @param offset           Reminder offset of this reminder.
 */
data class EventReminder(
    val eventId: String,
    val announcementId: String,
    val eventTitle: String,
    val eventDateTimeSec: Long,
    val fireAtSec: Long,
    val offset: ChannelInfo,
)
