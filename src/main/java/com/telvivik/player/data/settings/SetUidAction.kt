/*
 * Writes the given non-null uid, as is, under the active uid key.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetUidAction(private val uid: String) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeysHolder.getActiveUidKey()] = uid }
}
