/*
 * When invoked on a MutablePreferences, stores the captured Boolean under
 * SettingsKeys.NET_AUTO_RETRY, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveNetAutoRetrySetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.NET_AUTO_RETRY] = enabled
    }
}
