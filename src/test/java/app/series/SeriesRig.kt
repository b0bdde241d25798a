/*
 * Builds the series view models with real repositories over an in-memory database and a local IPTV
 * provider server that serves data from a JSON file. imported adds one Xtream playlist pointing at
 * that server, refreshes it, and polls the importer's background jobs until they end. home, search
 * and page then build view models over the same database. until drives Robolectric's main looper
 * while a test waits and fails with the debug text on timeout.
 */
package app.series

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.model.Program
import app.player.playback.PlaybackStarter
import app.repository.NowPlayingSource
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.metadata.ImdbApi
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.SeriesRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.iptv.IptvProviderServer

/**
 * The series part as the DI builds it, against the iptv stand-in (one Xtream playlist imported by
 * [imported]); the metadata client points at a closed port.
 */
class SeriesRig {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server starts when the rig is built and stays up until stop.
     */
    val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val factory = ServiceFactory(ok, json)
    /**
     * Returns no programmes and does nothing on refresh, so importing a playlist fetches no guide
     * through it.
     */
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) = Unit
    }
    /**
     * The importer gets its own PlaylistState; the view models built by home get other, fresh
     * ones.
     */
    private val importer = PlaylistImporter(ok, factory, json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, PlaylistState())
    val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)
    val channels: app.repository.ChannelRepository = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    val content = ContentRepository(playlists, factory, db.channelDao(), db.watchProgressDao())
    val uiState = UiStateRepository(context)
    /**
     * The base URL is port 1 on localhost, so metadata requests fail and tests see only what the
     * database holds or the provider gave.
     */
    val enricher = MovieMetadataEnricher(
        Retrofit.Builder().baseUrl("http://127.0.0.1:1/").client(ok).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(ImdbApi::class.java),
        db.movieMetadataDao()!!, SettingsRepository(context),
    )

    fun stop() = server.stop()

    /** Adds the stand-in's Xtream playlist and waits for its import. */
    fun imported(): Long = runBlocking {
        // The playlist points at the local server with fixed credentials, which later show up in
        // episode stream URLs.
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
        playlists.refreshPlaylist(id)
        // Polls up to 2400 times at 25 ms, about 60 seconds, and returns the id as soon as no
        // background job is active. After that it returns the id anyway.
        repeat(2400) { if (importer.bgJobs.values.none { it.isActive }) return@runBlocking id; delay(25) }
        id
    }

    /**
     * A fresh PlaylistState, so no content type starts marked as updating.
     */
    fun home() = SeriesViewModel(playlists, channels, content, enricher, uiState, SettingsRepository(context), PlaylistState())

    fun search() = SearchViewModel(playlists, channels, enricher, content)

    /**
     * The series key reaches the view model as the saved-state argument id.
     */
    fun page(seriesKey: String, starter: PlaybackStarter) =
        SeriesViewModel2(SavedStateHandle(mapOf("id" to seriesKey)), channels, SeriesRepository(playlists, factory), enricher, content, starter)

    /**
     * Tests set this to describe the values they wait on; until puts it in its timeout message.
     */
    var debug: () -> String = { "" }

    /** Runs the main looper until [done], then lets [compose] settle. */
    fun until(compose: ComposeContentTestRule, done: () -> Boolean) {
        // Allows 20 seconds from the call. Each turn idles the main looper through 50 ms of shadow
        // time, then sleeps 10 ms of real time so that background threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${debug()}" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Once done holds, the test waits for compose to go idle, so it reads settled UI.
        compose.waitForIdle()
    }
}
