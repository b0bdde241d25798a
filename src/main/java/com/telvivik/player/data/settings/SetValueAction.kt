/*
 * Writes the held string, unchanged, under the focus animation strength key of mutable
 * preferences.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetValueAction(private val v: String) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getFocusAnimStrength()] = v }
}
