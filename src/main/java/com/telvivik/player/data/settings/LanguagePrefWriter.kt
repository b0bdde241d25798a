/*
 * Returns an edit lambda storing lang under SettingsKeys.audioLang; a null lang removes the key
 * instead.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun LanguagePrefWriter(lang: String?): suspend (MutablePreferences) -> Unit = { if (lang == null) it.remove(SettingsKeys.audioLang) else it[SettingsKeys.audioLang] = lang  }
