/*
 * Stores watchedThresholdPct exactly as given; when unset it reads back as 95.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

public suspend fun MutablePreferences.setIntegerSetting(pct: Int) {
    this[SettingsKeys.watchedPct] = pct
}
