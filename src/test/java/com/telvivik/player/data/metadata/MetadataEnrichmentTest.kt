/*
 * Runs the movie metadata enricher against a local catalogue server. A queued provider title is
 * looked up, and the test waits on the DAO-backed flow until the row turns OK. Only then does it
 * read the stored fields and the still-frame URL. The Retrofit client is pointed straight at the
 * server's base URL.
 */
package com.telvivik.player.data.metadata

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.settings.SettingsRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.imdb.ImdbApiServer

/** L7: a queued movie is searched on the metadata API stand-in and its details and credits are stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MetadataEnrichmentTest {
    /**
     * A new server starts for each test instance and is stopped after each test.
     */
    private val server = ImdbApiServer(File("stubs/servers/imdb/data/catalogue.json")).startServer()

    @After fun stop() = server.stop()

    @Test
    fun enqueuedMovieGetsDetailsCreditsAndStill() = runBlocking {
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(OkHttpClient())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(ImdbApi::class.java)
        val db = inMemoryDb()
        val enricher = MovieMetadataEnricher(api, db.movieMetadataDao()!!, SettingsRepository(ApplicationProvider.getApplicationContext<Context>()))
        // The test waits after enqueue instead of reading at once, so it does not assume the row
        // is ready when the call returns.
        enricher.enqueue("7:vod:5001", "VOD | The Quiet Harbor (1999) 4K")
        // first keeps collecting map emissions until the entry for 7:vod:5001 has status OK, and a
        // wait longer than 10 seconds fails the test.
        val row = withTimeout(10_000) { enricher.observeByIds(listOf("7:vod:5001")).first { it["7:vod:5001"]?.status == "OK" } }["7:vod:5001"]!!
        assertEquals("tt0000101", row.imdbId)
        // The stored title is the cleaned form of the raw title, without the VOD prefix, the year
        // and the 4K tag.
        assertEquals("The Quiet Harbor", row.title)
        assertEquals(true, row.directors?.contains("Ana Reyes"))
        assertEquals("http://127.0.0.1/img/tt0000101-still1.jpg", enricher.fetchStillFrameUrl("7:vod:5001"))
    }
}
