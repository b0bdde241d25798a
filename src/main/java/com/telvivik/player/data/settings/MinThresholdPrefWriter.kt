/*
 * Returns an edit lambda that stores the integer under SettingsKeys.recPadStart as given.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MinThresholdPrefWriter(min: Int): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.recPadStart] = min }
