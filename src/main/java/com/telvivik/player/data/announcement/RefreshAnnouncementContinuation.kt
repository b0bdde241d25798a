/*
 * Records a dismissal of the given announcement through the manager's repository, returning
 * nothing.
 */
package com.telvivik.player.data.announcement

import app.announcements.Announcement

internal suspend fun refreshAnnouncementContinuation(
    manager: AnnouncementManager,
    announcement: Announcement,
) {
    manager.repository.recordDismiss(announcement)
}
