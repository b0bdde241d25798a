package announcement

import app.announcements.Announcement
import app.announcements.ResolvedBroadcastChannel

/**
 * Defaults are the state before loading: loading, nothing found, no reminder.
 */
data class PpvDetailsState(
    val loading: Boolean = true,
    val announcement: Announcement? = null,
    val channels: List<ResolvedBroadcastChannel> = emptyList(),
    val reminderSet: Boolean = false,
    val notFound: Boolean = false,
)
