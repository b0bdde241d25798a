/*
 * Bundles an unread count, a subtitle, an upcoming flag and the latest title.
 */
package app.announcements

data class HomeAnnouncementSummary(
    val unreadCount: Int,
    val subtitle: String,
    val hasUpcomingPpv: Boolean,
    val latestTitle: String?,
) {
    companion object {
        /**
         * Zero unread, no latest title.
         */
        val EMPTY = HomeAnnouncementSummary(0, "No new updates", false, null)
    }
}
