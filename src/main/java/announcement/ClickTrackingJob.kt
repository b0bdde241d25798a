package announcement

import app.announcements.Announcement

internal class ClickTrackingJob(
    private val owner: PlayerViewModel2,
    private val announcement: Announcement
) {
    suspend fun run() {
        val announcementRepository = owner.announcementRepository
        // These run in order, so if the first throws, the second is never recorded.
        announcementRepository.recordAction(announcement.id, "WATCH_NOW_CLICKED")
        announcementRepository.recordAction(announcement.id, "CHANNEL_CLICKED")
    }
}
