/*
 * When invoked on a MutablePreferences, stores the captured Boolean under
 * SettingsKeys.HIDE_LOCKED, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveHideLockedSetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.HIDE_LOCKED] = enabled
    }
}
