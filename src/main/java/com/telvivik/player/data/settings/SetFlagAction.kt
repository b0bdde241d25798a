/*
 * Writes the held boolean under the auto-reconnect key, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetFlagAction(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getAutoReconnect()] = enabled }
}
