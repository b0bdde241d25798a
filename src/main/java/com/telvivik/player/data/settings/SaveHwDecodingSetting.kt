/*
 * When invoked on a MutablePreferences, stores the captured Boolean under
 * SettingsKeys.HW_DECODING, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveHwDecodingSetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.HW_DECODING] = enabled
    }
}
