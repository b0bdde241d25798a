/*
 * Sets or clears HOME_WALLPAPER: a null url removes the key entirely, so later reads find it unset
 * rather than empty.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveUrlSetting(private val url: String?) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        if (url == null) prefs.remove(SettingsKeys.HOME_WALLPAPER)
        else prefs[SettingsKeys.HOME_WALLPAPER] = url
    }
}
