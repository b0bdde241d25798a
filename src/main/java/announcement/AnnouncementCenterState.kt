package announcement

import app.announcements.AnnouncementCategory
import app.announcements.AnnouncementFilter
import app.announcements.AnnouncementStatus

enum class LoadPhase { LOADING, SUCCESS, ERROR }

data class AnnouncementCenterState(
    val phase: LoadPhase = LoadPhase.LOADING,
    val refreshing: Boolean = false,
    val filter: AnnouncementFilter = AnnouncementFilter.ALL,
    val items: List<AnnouncementStatus> = emptyList(),
    val fromCache: Boolean = false,
) {
    /**
     * Counted again from items on every read, so it always matches the current list.
     */
    val unreadCount: Int get() = items.count { !it.isRead }

    companion object {
        /**
         * Shared by every state instance; copy() leaves it untouched.
         */
        val visibleTypes: Set<AnnouncementCategory> = setOf(
            AnnouncementCategory.INFO,
            AnnouncementCategory.PROMOTION,
            AnnouncementCategory.WARNING,
        )
    }
}
