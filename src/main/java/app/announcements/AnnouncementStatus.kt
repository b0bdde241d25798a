package app.announcements

/** An announcement with its read/acknowledged state on this device. */
data class AnnouncementStatus(
    val announcement: Announcement,
    val isRead: Boolean,
    val isAcknowledged: Boolean,
    val reminderSet: Boolean,
)
