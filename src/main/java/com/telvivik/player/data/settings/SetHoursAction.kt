/*
 * Writes the held hour count, unchanged, under the EPG hours key of mutable preferences.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SetHoursAction(private val hours: Int) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getEpgHours()] = hours }
}
