/*
 * When invoked on a MutablePreferences, stores the captured Boolean under SettingsKeys.ENRICHMENT,
 * replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveEnrichmentSetting(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.ENRICHMENT] = enabled
    }
}
