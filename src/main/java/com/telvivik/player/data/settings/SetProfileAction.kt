package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import model.BufferProfile

class SetProfileAction(private val profile: BufferProfile) {
    /**
     * Stores only the name; readers must map that exact name back to a profile.
     */
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getBuffer()] = profile.name }
}
