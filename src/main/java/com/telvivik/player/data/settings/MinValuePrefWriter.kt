/*
 * Returns an edit lambda that stores the integer under SettingsKeys.recPadEnd as given.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MinValuePrefWriter(min: Int): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.recPadEnd] = min }
