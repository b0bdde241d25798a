/*
 * Persists the profile's name string under the buffer key rather than the Quality object itself.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.Quality

class SetProfileAction(private val profile: Quality) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getBuffer()] = profile.name }
}
