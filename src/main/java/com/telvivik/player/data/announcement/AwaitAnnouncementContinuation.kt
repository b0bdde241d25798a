/*
 * Returns the given announcement preferences unchanged, as the same instance.
 */
package com.telvivik.player.data.announcement

internal suspend fun awaitAnnouncementContinuation(
    @Suppress("UNUSED_PARAMETER") nowEpochSeconds: Long,
    prefs: AnnouncementPrefs,
): AnnouncementPrefs {
    return prefs
}
