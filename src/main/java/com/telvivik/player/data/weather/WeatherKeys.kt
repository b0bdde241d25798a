/*
 * Names the DataStore preference keys for the cached location and weather; the string names are
 * what gets persisted, so renaming one orphans its stored value.
 */
package com.telvivik.player.data.weather

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the `telvivik_weather` store: the IP-derived location and the last weather. */
object WeatherKeys {
    val KEY_CITY = stringPreferencesKey("city")
    val KEY_LAT = doublePreferencesKey("lat")
    val KEY_LON = doublePreferencesKey("lon")
    val KEY_LOC_AT = longPreferencesKey("loc_at")
    /**
     * Temperature and humidity are stored as strings, unlike the numeric coordinates.
     */
    val KEY_TEMP = stringPreferencesKey("temp")
    val KEY_HUM = stringPreferencesKey("humidity")
    val KEY_IS_DAY = booleanPreferencesKey("is_day")
}
