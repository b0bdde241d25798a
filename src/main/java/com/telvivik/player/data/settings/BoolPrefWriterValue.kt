/*
 * Returns an edit lambda that sets SettingsKeys.onboarded to the given boolean.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun BoolPrefWriterValue(value: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.onboarded] = value }
