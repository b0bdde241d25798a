/*
 * Stores the flag read back as smoothScrolling, under key smoothScrolling.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setBooleanSettingFour(on: Boolean) {
    this[SettingsKeys.smoothScrolling] = on
}
