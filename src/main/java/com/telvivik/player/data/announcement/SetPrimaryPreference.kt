package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Overwrites any earlier value stored under AnnouncementPrefKeys.dialogs in these preferences.
 */
fun MutablePreferences.setPrimaryPreference(enabled: Boolean) {
    this[AnnouncementPrefKeys.dialogs] = enabled
}
