/*
 * Preferences DataStore that WeatherProvider uses to cache its looked-up location and last weather
 * reading.
 */
package com.telvivik.player.data.weather

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate hands every caller the same store instance for this file name.
 */
val Context.weatherStore: DataStore<Preferences> by preferencesDataStore("telvivik_weather")
