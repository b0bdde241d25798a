package app.announcements

/**
 * Local device state for one announcement.
 */
data class AnnouncementLocalState(
    val announcementId: String,
    val seenContentVersion: Int,
    val seenAtSec: Long?,
    val readAtSec: Long?,
    val dismissedAtSec: Long?,
    val acknowledgedAtSec: Long?,
    val actionClickedAtSec: Long?,
    val lastShownAtSec: Long?,
    val showCount: Int,
)
