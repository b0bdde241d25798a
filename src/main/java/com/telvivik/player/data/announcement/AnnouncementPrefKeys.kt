package com.telvivik.player.data.announcement

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Keys of the `telvivik_announcement_prefs` store. AnnouncementPrefKeys.java is the compiled form
 * of this object; Kotlin callers read the keys as properties.
 */
object AnnouncementPrefKeys {
    val dialogs = booleanPreferencesKey("dialogs_enabled")
    val startup = booleanPreferencesKey("show_on_startup")
    val reminders = booleanPreferencesKey("reminders_enabled")
    val homeBadge = booleanPreferencesKey("home_badge_enabled")
    val hidePromos = booleanPreferencesKey("hide_promos")
}
