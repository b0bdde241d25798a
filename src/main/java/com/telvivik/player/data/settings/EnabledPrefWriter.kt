/*
 * Returns an edit lambda that stores the flag under SettingsKeys.parentalEnabled.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun EnabledPrefWriter(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.parentalEnabled] = enabled }
