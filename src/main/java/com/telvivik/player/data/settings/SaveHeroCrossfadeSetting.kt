/*
 * When invoked on a MutablePreferences, stores the captured Boolean under
 * SettingsKeys.HERO_CROSSFADE, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveHeroCrossfadeSetting(private val on: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.HERO_CROSSFADE] = on
    }
}
