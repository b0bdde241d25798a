package com.telvivik.player.data.epg

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore de preferencias con el último config EPG. Su archivo es `telvivik_epg_config.preferences_pb`.
 * Se cachea la lista de fuentes para poder sincronizar aun cuando el API no responda.
 */
val Context.epgConfigStore by preferencesDataStore(name = "telvivik_epg_config")
