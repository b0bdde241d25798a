/*
 * Returns an edit lambda that sets SettingsKeys.reduceAnimations to the given boolean.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun TogglePrefWriter(on: Boolean): suspend (MutablePreferences) -> Unit = { it[SettingsKeys.reduceAnimations] = on }
