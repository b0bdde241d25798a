/*
 * Stores the flag read back as resumeLastScreen, under key resumeLast.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setBooleanSettingOne(enabled: Boolean) {
    this[SettingsKeys.resumeLast] = enabled
}
