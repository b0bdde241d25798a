/*
 * Writes the uids string as one value under the uids key, without splitting it.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetUidsAction(private val uids: String) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeysHolder.getUidsKey()] = uids }
}
