package com.telvivik.player.data.weather

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import com.telvivik.player.data.weather.WeatherKeys.KEY_CITY
import com.telvivik.player.data.weather.WeatherKeys.KEY_HUM
import com.telvivik.player.data.weather.WeatherKeys.KEY_IS_DAY
import com.telvivik.player.data.weather.WeatherKeys.KEY_LAT
import com.telvivik.player.data.weather.WeatherKeys.KEY_LOC_AT
import com.telvivik.player.data.weather.WeatherKeys.KEY_LON
import com.telvivik.player.data.weather.WeatherKeys.KEY_TEMP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Detects the device's city from its public IP, then fetches the current temperature, humidity
 * and day/night flag from Open-Meteo. Results and the IP-derived location are cached in DataStore,
 * so the last known weather is available before a network fetch succeeds.
 *
 * No API key is needed: the IP-geolocation endpoint supplies lat/lon + city, and Open-Meteo
 * supplies the weather using those coordinates.
 */
class WeatherProvider(
    private val context: Context,
    private val okHttp: OkHttpClient,
) {
    private val ds get() = context.weatherStore
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _weather = MutableStateFlow<WeatherInfo?>(null)

    val weather: StateFlow<WeatherInfo?> = _weather.asStateFlow()

    init {
        scope.launch {
            // Seed from cache so the widget has something before the first (possibly offline) fetch.
            runCatching { readCached() }.getOrNull()?.let { cached ->
                if (_weather.value == null) _weather.value = cached
            }
            // Refresh hourly; on failure retry with exponential backoff starting at 30 s.
            var failures = 0
            while (true) {
                // Exceptions thrown here, including JSON parse errors, are logged and count as one
                // failure.
                val ok = runCatching { withContext(Dispatchers.IO) {
                    val loc = resolveLocation() ?: return@withContext false
                    val cityName = loc.first
                    val lat = loc.second
                    val lon = loc.third

                    val wxUrl = System.getProperty("telvivik.openmeteo.url", "https://api.open-meteo.com") + "/v1/forecast?latitude=$lat&longitude=$lon" +
                        "&current=temperature_2m,relative_humidity_2m,is_day&timezone=auto"
                    val wxBody = httpGet(wxUrl) ?: return@withContext false
                    val current = JSONObject(wxBody).optJSONObject("current") ?: return@withContext false
                    val temp = current.optDouble("temperature_2m", Double.NaN)
                    // Math.round(NaN) returns 0, so without this check a missing temperature would
                    // show as "0°" instead of counting as a failed refresh.
                    if (temp.isNaN()) return@withContext false
                    val humidity = current.optInt("relative_humidity_2m", -1)

                    // Temperature is rounded half up: 23.5 becomes "24°" and -0.4 becomes "0°". A
                    // humidity of -1 marks it absent and gives an empty string.
                    val fresh = WeatherInfo(
                        city = cityName,
                        temp = "${Math.round(temp)}°",
                        humidity = if (humidity >= 0) "Humidity $humidity%" else "",
                        isDay = current.optInt("is_day", 1) == 1,
                    )
                    _weather.value = fresh
                    runCatching { save(fresh) } // a failed cache write doesn't fail the refresh
                    true
                } }.onFailure { Log.w(TAG, "weather refresh failed", it) }
                    .getOrDefault(false)
                // Backoff doubles per failure and is capped at the sixth: 30 s, 60 s, 120 s, 240
                // s, 480 s, then 960 s for every later failure. Any success resets it to the
                // hourly cycle.
                if (ok) { failures = 0; delay(REFRESH_MS) }
                else { failures = (failures + 1).coerceAtMost(6); delay(RETRY_BASE_MS shl (failures - 1)) }
            }
        }
    }

    /** City + coordinates, served from a long-lived location cache (or a fresh IP lookup). */
    private suspend fun resolveLocation(): Triple<String, Double, Double>? {
        val prefs = ds.data.first()
        // A location saved without a timestamp reads as time 0 and is treated as stale.
        val cachedLat = prefs[KEY_LAT]; val cachedLon = prefs[KEY_LON]; val cachedAt = prefs[KEY_LOC_AT] ?: 0L
        val cached = if (cachedLat != null && cachedLon != null)
            Triple(prefs[KEY_CITY] ?: "", cachedLat, cachedLon) else null

        // Reuse the cached location within the TTL; look it up again only when missing or stale.
        val now = System.currentTimeMillis()
        if (cached != null && now - cachedAt < GEO_TTL_MS) return cached

        // Each lookup returns null on any failure, so the second runs only when the first yields
        // nothing.
        val fresh = lookupIpApi() ?: lookupIpwhois()
        if (fresh != null) {
            // City, coordinates and timestamp go in one edit, so a reader never sees new
            // coordinates with an old timestamp.
            ds.edit {
                it[KEY_CITY] = fresh.first
                it[KEY_LAT] = fresh.second
                it[KEY_LON] = fresh.third
                it[KEY_LOC_AT] = System.currentTimeMillis()
            }
            return fresh
        }
        // Both lookups failed: fall back to the cached location, even if older than the TTL.
        return cached
    }

    private fun lookupIpApi(): Triple<String, Double, Double>? {
        // Primary lookup; ipwho.is is the fallback.
        val body = httpGet(System.getProperty("telvivik.ipapi.url", "http://ip-api.com") + "/json/?fields=status,city,regionName,lat,lon") ?: return null
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return null
        // A parsed reply counts only when its status is success.
        if (json.optString("status") != "success") return null
        val lat = json.optDouble("lat", Double.NaN); val lon = json.optDouble("lon", Double.NaN)
        if (lat.isNaN() || lon.isNaN()) return null
        // A blank city falls back to the region name.
        val city = json.optString("city").ifBlank { json.optString("regionName").ifBlank { "" } }
        return Triple(city, lat, lon)
    }

    private fun lookupIpwhois(): Triple<String, Double, Double>? {
        val body = httpGet(System.getProperty("telvivik.ipwho.url", "https://ipwho.is") + "/") ?: return null
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return null
        if (!json.optBoolean("success", false)) return null
        val lat = json.optDouble("latitude", Double.NaN); val lon = json.optDouble("longitude", Double.NaN)
        if (lat.isNaN() || lon.isNaN()) return null
        val city = json.optString("city").ifBlank { json.optString("region").ifBlank { "" } }
        return Triple(city, lat, lon)
    }

    private suspend fun save(info: WeatherInfo) {
        ds.edit {
            // KEY_CITY is shared with the location cache, so this rewrites the city stored by
            // resolveLocation.
            it[KEY_CITY] = info.city
            it[KEY_TEMP] = info.temp
            it[KEY_HUM] = info.humidity
            it[KEY_IS_DAY] = info.isDay
        }
    }

    /** Last saved weather from DataStore, or null if none was saved yet. */
    private suspend fun readCached(): WeatherInfo? {
        val prefs = ds.data.first()
        // Temperature marks a saved entry. A missing humidity reads as empty and a missing day
        // flag as daytime.
        val temp = prefs[KEY_TEMP] ?: return null
        return WeatherInfo(
            prefs[KEY_CITY] ?: "", temp,
            prefs[KEY_HUM] ?: "", prefs[KEY_IS_DAY] ?: true,
        )
    }

    /**
     * Any exception or non-2xx status yields null, and use closes the response either way.
     */
    private fun httpGet(url: String): String? = runCatching {
        okHttp.newCall(okhttp3.Request.Builder().url(url).build()).execute()
            .use { if (it.isSuccessful) it.body?.string() else null }
    }.getOrNull()

    private companion object {
        const val TAG = "WeatherProvider"
        const val GEO_TTL_MS = 24L * 60 * 60 * 1000    // 1-day location cache; weather refreshes hourly
        const val REFRESH_MS = 60L * 60 * 1000           // refresh weather hourly while running
        const val RETRY_BASE_MS = 30_000L                // first retry in 30s, capped by caller
    }
}
