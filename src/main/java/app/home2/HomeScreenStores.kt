package app.home2

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this file opens a new, empty store.
 */
private const val STORE_NAME = "telvivik_homescreen"

// DataStore holding the home screen preferences
val Context.homeScreenStore by preferencesDataStore(name = STORE_NAME)
