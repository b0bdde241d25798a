package app.series

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.model.Program
import app.repository.NowPlayingSource
import retrofit2.converter.kotlinx.serialization.asConverterFactory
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
import com.telvivik.player.data.settings.SettingsRepository
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.iptv.IptvProviderServer
import androidx.lifecycle.SavedStateHandle
import app.player.playback.PlaybackStarter
import com.telvivik.player.data.repository.SeriesRepository
import org.junit.Assert.assertTrue

/** G2: a series page from the provider stand-in: seasons, episodes, playing and resuming an episode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h720dp")
class SeriesPageTest {
    @get:Rule val compose = createComposeRule()

    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val factory = ServiceFactory(ok, json)
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) = Unit
    }
    private val importer = PlaylistImporter(ok, factory, json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, PlaylistState())
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)
    private val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    private val content = ContentRepository(playlists, factory, db.channelDao(), db.watchProgressDao())
    private val enricher = MovieMetadataEnricher(
        Retrofit.Builder().baseUrl("http://127.0.0.1:1/").client(ok).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(ImdbApi::class.java),
        db.movieMetadataDao()!!, SettingsRepository(ApplicationProvider.getApplicationContext<Context>()),
    )

    @After fun stop() = server.stop()

    private fun imported(): Long = runBlocking {
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
        playlists.refreshPlaylist(id)
        repeat(200) { if (importer.bgJobs.isEmpty()) return@runBlocking id; delay(25) }
        id
    }

    private var debug: () -> String = { "" }
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${debug()}" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun page(id: Long, starter: PlaybackStarter, played: (String) -> Unit): SeriesViewModel2 {
        val vm = SeriesViewModel2(SavedStateHandle(mapOf("id" to "$id:series:700")), channels, SeriesRepository(playlists, factory), enricher, content, starter)
        compose.setContent { SeriesDetailScreen({}, played, {}, vm) }
        return vm
    }

    @Test
    fun pickedSeasonsEpisodePlaysUnderItsOwnKey() {
        val id = imported()
        val starter = PlaybackStarter()
        var played: String? = null
        val vm = page(id, starter, { played = it })
        debug = { "seasons=${vm.selectedState.value} sel=${vm.countState.value}" }
        until { vm.episodes.value.isNotEmpty() }
        // Seasons come in number order; the first is picked.
        assertEquals(listOf(1, 2), vm.selectedState.value!!.map { it.number })
        assertEquals(1, vm.countState.value)
        compose.onNodeWithText("Storm").assertExists()
        compose.onNodeWithText("Season 2").performClick()
        until { vm.episodes.value.map { it.title } == listOf("Return") }
        compose.onNodeWithText("Return").performClick()
        assertEquals("$id:series:700:ep:7101", played)
        val req = starter.pendingRequest!!
        assertEquals("$id:series:700:ep:7101", req.progressUid)
        assertEquals("Return", req.title)
        assertTrue(req.streamUrl, req.streamUrl.endsWith("/series/alice/secret/7101.mp4"))
    }

    @Test
    fun resumeOffersTheEpisodeWatchedLast() {
        val id = imported()
        runBlocking { content.saveProgress("$id:series:700:ep:7002", 600_000, 2_640_000) }
        var played: String? = null
        val vm = page(id, PlaybackStarter(), { played = it })
        until { vm.latestState.value != null }
        assertEquals("7002", vm.latestState.value!!.id)
        compose.onNodeWithText("Resume S1 E2").performClick()
        assertEquals("$id:series:700:ep:7002", played)
    }
}
