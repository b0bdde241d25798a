/*
 * Declares one preferences DataStore on Context, stored under a single file name.
 */
@file:JvmName("SettingsDataStore")

package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore("telvivik_settings")
