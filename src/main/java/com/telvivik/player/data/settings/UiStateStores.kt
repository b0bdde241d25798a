package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// Process-survival UI state (RECALL_PREV uid, last screen) in its own prefs file.
val Context.uiStateStore by preferencesDataStore(name = "telvivik_ui_state")
