package app.announcements

/** One announcement from the app backend, as the repository maps it (times in epoch seconds). */
data class Announcement(
    val id: String,
    val title: String,
    val message: String,
    val category: AnnouncementCategory,
    val level: AnnouncementLevel,
    val contentVersion: Int,
    val displayMode: DisplayMode,
    val requiresAcknowledgement: Boolean,
    val isBlocking: Boolean,
    val dismissible: Boolean,
    val actionUrl: String?,
    val actionLabel: String?,
    val startsAt: Long?,
    val expiresAt: Long?,
    val media: List<AnnouncementMedia>,
    val event: AnnouncementEvent?,
) {
    /** Must be answered: shown even when the user turned announcements off. */
    val isMandatory: Boolean get() = requiresAcknowledgement || isBlocking
}
