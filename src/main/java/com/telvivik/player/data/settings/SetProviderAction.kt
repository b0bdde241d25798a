/*
 * Persists the provider's name string under the net DNS key, since preference values are plain
 * types.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.DnsProvider

class SetProviderAction(private val provider: DnsProvider) {
    suspend operator fun invoke(prefs: MutablePreferences) { prefs[SettingsKeys.getNetDns()] = provider.name }
}
