/*
 * When invoked on a MutablePreferences, stores the captured Boolean under SettingsKeys.LOW_RAM,
 * replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveLowRamSetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.LOW_RAM] = enabled
    }
}
