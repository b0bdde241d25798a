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
import kotlinx.coroutines.launch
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
import com.telvivik.player.data.settings.UiStateRepository

/** G1: the series home's rows from a playlist imported from the provider stand-in, as the DI joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h720dp")
class SeriesHomeTest {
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

    @Test
    fun homeRestoresThePlaylistFilterAndShowsCategoriesAndContinueWatching() {
        val id = imported()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val uiState = UiStateRepository(context)
        runBlocking {
            uiState.setSeriesPlaylistId(id)
            content.saveProgress("$id:series:700:ep:7002", 600_000, 2_640_000)
        }
        val vm = SeriesViewModel(playlists, channels, content, enricher, uiState, SettingsRepository(context), PlaylistState())
        val categories = vm.episodesFlow
        val recent = vm.recentContentFlow
        compose.setContent {
            androidx.compose.runtime.LaunchedEffect(Unit) { launch { categories.collect {} }; recent.collect {} }
        }
        debug = { "sel=${vm.selectedPlaylist.value} cats=${categories.value} recent=${recent.value}" }
        until { vm.selectedPlaylist.value == id && categories.value.isNotEmpty() && recent.value.isNotEmpty() }
        assertEquals(listOf("Drama"), categories.value.map { it.name })
        // Continue watching names the series of the episode watched, not the episode.
        assertEquals("Harbor Lights", recent.value.single().first.name)
        // A category row opens its series by the category key.
        val inDrama = runBlocking { vm.getEpisodes("$id\u001fDrama") }
        assertEquals(listOf("Harbor Lights"), inDrama.map { it.name })
        assertEquals("$id:series:700", vm.buildChannelKey(inDrama.single()))
    }
}
