/*
 * Runs WeatherProvider under Robolectric against local geo and Open-Meteo stub servers, reached
 * through the telvivik.*.url system properties, and checks the first non-null WeatherInfo it
 * emits. setUp starts both servers and sets the properties before any provider is built, then
 * empties weatherStore so each test starts without stored weather. tearDown clears the properties
 * and stops the servers. The second test sends the ipapi URL to a closed port, so the city can
 * only come from the ipwho URL.
 */
package com.telvivik.player.data.weather

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.geo.GeoServer
import stubs.weather.OpenMeteoServer
import java.io.File
import java.net.ServerSocket

/** L6: the city from the IP address and its current weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val geo = GeoServer(File("stubs/servers/geo/data/locations.tsv"))
    // 12:00 UTC, daytime in Porto.
    private val meteo = OpenMeteoServer(File("stubs/servers/weather/data/stations.tsv")) { 1_765_972_800_000L }

    @Before
    fun setUp() {
        geo.start(); meteo.start()
        System.setProperty("telvivik.ipapi.url", geo.baseUrl)
        System.setProperty("telvivik.ipwho.url", geo.baseUrl)
        System.setProperty("telvivik.openmeteo.url", meteo.baseUrl)
        runBlocking { context.weatherStore.edit { it.clear() } }
    }

    @After
    fun tearDown() {
        listOf("telvivik.ipapi.url", "telvivik.ipwho.url", "telvivik.openmeteo.url").forEach { System.clearProperty(it) }
        geo.stop(); meteo.stop()
    }

    /**
     * Each call builds a fresh provider and takes its first non-null value. The 10-second
     * withTimeout turns a provider that never emits into a TimeoutCancellationException instead of
     * a hung test.
     */
    private fun firstWeather() = runBlocking {
        withTimeout(10_000) { WeatherProvider(context, OkHttpClient()).weather.filterNotNull().first() }
    }

    @Test
    fun cityFromIpThenCurrentWeather() {
        assertEquals(WeatherInfo("Porto", "18°", "Humidity 72%", true), firstWeather())
    }

    @Test
    fun ipwhoIsAskedWhenIpApiIsDown() {
        // Port 0 makes the OS pick a free port, and use closes the socket at once, so connections
        // to that port are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("telvivik.ipapi.url", "http://127.0.0.1:$closedPort")
        assertEquals("Porto", firstWeather().city)
    }
}
