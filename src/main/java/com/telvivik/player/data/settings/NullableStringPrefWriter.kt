/*
 * Returns an edit lambda storing the string under SettingsKeys.parentalPin; a null argument
 * removes the key instead.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun NullableStringPrefWriter(hash: String?): suspend (MutablePreferences) -> Unit = {
  if (hash == null) it.remove(SettingsKeys.parentalPin) else it[SettingsKeys.parentalPin] = hash
}
