/*
 * Stores the DoH URL with surrounding whitespace trimmed, or removes the key for null or blank
 * input, so a blank URL is never saved.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetUrlAction(private val url: String?) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        if (url == null || url.isBlank()) prefs.remove(SettingsKeys.getNetDohUrl())
        else prefs[SettingsKeys.getNetDohUrl()] = url.trim()
    }
}
