package com.telvivik.player.data.announcement

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Preferences store holding announcement data.
val Context.announcementStore: DataStore<Preferences>
    by preferencesDataStore(name = "telvivik_announcements")
