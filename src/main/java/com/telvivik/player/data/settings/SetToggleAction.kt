/*
 * Writes the held boolean under the 24-hour clock key of mutable preferences.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetToggleAction(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getClock24h()] = enabled }
}
