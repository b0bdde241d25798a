/*
 * Stores the uid under the uid key, or removes that key when the uid is null, empty or
 * whitespace-only.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetOrClearUidAction(private val uid: String?) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        if (uid == null || uid.isBlank()) prefs.remove(SettingsKeysHolder.getUidKey()) else prefs[SettingsKeysHolder.getUidKey()] = uid
    }
}
