package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Overwrites any earlier value stored under AnnouncementPrefKeys.hidePromos in these preferences.
 */
fun MutablePreferences.setSecondaryPreference(enabled: Boolean) {
    this[AnnouncementPrefKeys.hidePromos] = enabled
}
