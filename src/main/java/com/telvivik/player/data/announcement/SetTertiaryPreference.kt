package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Overwrites any earlier value stored under AnnouncementPrefKeys.homeBadge in these preferences.
 */
fun MutablePreferences.setTertiaryPreference(enabled: Boolean) {
    this[AnnouncementPrefKeys.homeBadge] = enabled
}
