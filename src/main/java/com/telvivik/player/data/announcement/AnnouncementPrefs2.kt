/*
 * Holds one Preferences DataStore named telvivik_announcement_prefs, reachable from any Context.
 */
package com.telvivik.player.data.announcement

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.announcementPrefsStore by preferencesDataStore(name = "telvivik_announcement_prefs")
