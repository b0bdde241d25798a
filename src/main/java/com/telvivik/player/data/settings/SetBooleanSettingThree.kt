/*
 * Stores the flag read back as showChannelLogos, under key showLogos.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setBooleanSettingThree(enabled: Boolean) {
    this[SettingsKeys.showLogos] = enabled
}
