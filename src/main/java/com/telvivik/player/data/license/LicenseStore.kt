package com.telvivik.player.data.license

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// DataStore singleton — una instancia por Context por toda la app.
val Context.licenseStore: DataStore<Preferences> by preferencesDataStore(name = "telvivik_license")
