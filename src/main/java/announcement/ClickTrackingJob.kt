/*
 * Records a click on an announcement by sending two acknowledgements for its id, a watch-now click
 * and then a channel click.
 */
package announcement

import app.announcements.Announcement

internal class ClickTrackingJob(
    private val owner: AnnouncementDetailViewModel,
    private val announcement: Announcement
) {
    suspend fun run() {
        val announcementRepository = owner.announcementRepository
        // The channel-click ack is sent only after this call returns, so an exception thrown here
        // skips it.
        announcementRepository.sendAnnouncementAckQuietly(announcement.id, "WATCH_NOW_CLICKED")
        announcementRepository.sendAnnouncementAckQuietly(announcement.id, "CHANNEL_CLICKED")
    }
}
