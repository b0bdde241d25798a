/*
 * Stores the flag read back as showContinueWatching, under key showCw.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setBooleanSettingTwo(enabled: Boolean) {
    this[SettingsKeys.showCw] = enabled
}
