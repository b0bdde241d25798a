/*
 * When invoked, stores the captured millisecond Int under SettingsKeys.NET_RETRY_DELAY exactly as
 * given, replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveNetRetryDelaySetting(private val ms: Int) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.NET_RETRY_DELAY] = ms
    }
}
