/*
 * Stores the theme preset string as given; read back as GOLD when unset.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setStringSetting(preset: String) {
    this[SettingsKeys.themePreset] = preset
}
