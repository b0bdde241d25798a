/*
 * When invoked on a MutablePreferences, stores the captured Boolean under
 * SettingsKeys.LOCK_SETTINGS, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveLockSettingsSetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.LOCK_SETTINGS] = enabled
    }
}
