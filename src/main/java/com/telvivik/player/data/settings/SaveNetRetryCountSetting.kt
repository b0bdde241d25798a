/*
 * When invoked, stores the captured Int count under SettingsKeys.NET_RETRY_COUNT exactly as given,
 * replacing any earlier value.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveNetRetryCountSetting(private val count: Int) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsKeys.NET_RETRY_COUNT] = count
    }
}
