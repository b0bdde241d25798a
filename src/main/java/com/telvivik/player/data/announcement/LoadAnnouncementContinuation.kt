/*
 * Records a click on the given announcement through the manager's repository, returning nothing.
 */
package com.telvivik.player.data.announcement

import app.announcements.Announcement

internal suspend fun loadAnnouncementContinuation(
    manager: AnnouncementManager,
    announcement: Announcement,
) {
    manager.repository.recordClick(announcement)
}
