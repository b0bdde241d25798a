/*
 * Builds the manager's announcement summary, hiding promos when the preferences ask for it.
 */
package com.telvivik.player.data.announcement

internal suspend fun checkAnnouncementContinuation(
    manager: AnnouncementManager,
    prefs: AnnouncementPrefs,
) = manager.buildSummary(hidePromos = prefs.hidePromos)
