/*
 * Implements the suspend function type (Announcement) -> Unit, so a manager can be passed as a
 * callback that acknowledges each announcement through its repository.
 */
package com.telvivik.player.data.announcement

import app.announcements.Announcement

// Hands each received announcement to the manager's repository.
internal class StoreUpdateLambda(
    private val announcementManager: com.telvivik.player.data.announcement.AnnouncementManager
) : suspend (Announcement) -> Unit {
    override suspend fun invoke(announcement: Announcement) {
        announcementManager.repository.acknowledge(announcement)
    }
}
