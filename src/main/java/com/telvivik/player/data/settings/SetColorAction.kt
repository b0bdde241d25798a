/*
 * Writes the held ARGB value under the custom accent key of a mutable preferences snapshot.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetColorAction(private val argb: Long) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getCustomAccent()] = argb }
}
