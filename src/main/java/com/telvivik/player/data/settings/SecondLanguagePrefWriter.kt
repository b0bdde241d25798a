/*
 * Returns an edit lambda storing lang under SettingsKeys.subLang; a null lang removes the key
 * instead.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun SecondLanguagePrefWriter(lang: String?): suspend (MutablePreferences) -> Unit = { if (lang == null) it.remove(SettingsKeys.subLang) else it[SettingsKeys.subLang] = lang  }
