/*
 * Builds HomeViewModel with real repositories on an in-memory database, against local IPTV,
 * backend, geo and weather servers. It checks the home counts, the weather, the announcements and
 * the playlist problem notice. The IPTV and backend servers start with the instance. setUp starts
 * geo and weather, points the URL system properties at them and clears the weather and
 * announcement stores, and tearDown reverses all of it. Each test seeds playlists, builds one or
 * more view models through homeViewModel and waits on their state flows with await, which also
 * advances the main looper. The Compose part then renders the home card and the notice to check
 * their actions.
 */
package app.home

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.model.Program
import app.repository.NowPlayingSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import app.ui.channel.ChannelCard
import app.ui.channel.ChannelListSection
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.announcement.refusedDeviceProfile
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.SettingsState
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.weather.WeatherProvider
import com.telvivik.player.data.weather.weatherStore
import java.io.File
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.geo.GeoServer
import stubs.iptv.IptvProviderServer
import stubs.weather.OpenMeteoServer

/** C1/C2/C3 (the notice's actions close it): the home view model as the DI builds it, against the provider, backend, geo and weather stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val backend = startBackend()
    private val geo = GeoServer(File("stubs/servers/geo/data/locations.tsv"))
    /**
     * The weather server is given a fixed clock value in milliseconds.
     */
    private val meteo = OpenMeteoServer(File("stubs/servers/weather/data/stations.tsv")) { 1_765_972_800_000L }
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    /**
     * One PlaylistState, shared by the importer and every HomeViewModel built here.
     */
    private val playlistState = PlaylistState()
    private val importer = PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, playlistState)
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)

    @Before fun setUp() = runBlocking {
        // The geo and weather servers start per test, before their base URLs go into the
        // properties.
        geo.start(); meteo.start()
        System.setProperty("telvivik.ipapi.url", geo.baseUrl)
        System.setProperty("telvivik.ipwho.url", geo.baseUrl)
        System.setProperty("telvivik.openmeteo.url", meteo.baseUrl)
        // Emptied so that no weather or announcement data stored by an earlier test shows up.
        context.weatherStore.edit { it.clear() }
        context.announcementStore.edit { it.clear() }
        context.announcementPrefsStore.edit { it.clear() }
        // runBlocking returns its block's last value; ending with Unit keeps setUp a void method,
        // as JUnit requires of @Before methods.
        Unit
    }

    @After fun tearDown() {
        // Cleared so that later tests in the same process do not point at the servers stopped
        // below.
        listOf("telvivik.ipapi.url", "telvivik.ipwho.url", "telvivik.openmeteo.url").forEach { System.clearProperty(it) }
        geo.stop(); meteo.stop(); iptv.stop(); backend.close()
    }

    /**
     * When license is given, it is set on the access manager before the view model is built, so
     * the view model starts from that state; otherwise no licence state is set here.
     */
    private fun homeViewModel(license: SettingsState? = null): HomeViewModel {
        val checker = accountChecker(playlists, reporter(context))
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        val licenses = LicenseRepository(context)
        val access = AppAccessManager(
            backendApi<LicenseApi>(), licenses, device, LicenseManager(backendApi<LicenseApi>(), licenses, device),
            checker, playlists, IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
        license?.let(access::setLicenseState)
        val announcements = AnnouncementManager(
            AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1")),
            AnnouncementPrefsRepository(context),
        )
        return HomeViewModel(
            playlists, ChannelRepositoryImpl(db.channelDao(), db.categoryDao()), SettingsRepository(context), WeatherProvider(context, ok),
            checker, access, announcements, playlistState,
        )
    }

    /**
     * Calls what until it returns non-null, for at most 15 s of real time. Each round advances the
     * main looper by 100 ms and sleeps 10 ms so background work can progress; on timeout it throws
     * AssertionError.
     */
    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            what()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Inserts an active Xtream playlist on the IPTV server and returns its row id, without
     * importing it.
     */
    private suspend fun addPlaylist(name: String, user: String, pass: String) =
        db.playlistDao().insert(PlaylistEntity(name = name, type = "XTREAM", url = iptv.baseUrl, username = user, password = pass, isActive = true))

    @Test
    fun homeShowsCountsWeatherAndAnnouncementsAndTheProblemNotice() {
        // Imports the first playlist and waits, with no time limit, until no importer job is
        // active. The second playlist is only inserted, and the live channel count for the
        // expected text is read from the database.
        val live = runBlocking {
            playlists.refreshPlaylist(addPlaylist("Mine", "alice", "secret"))
            while (importer.bgJobs.values.any { it.isActive }) delay(25)
            addPlaylist("Old", "bob", "old")
            db.channelDao().countActiveByKind("LIVE")
        }
        val vm = homeViewModel()
        // Waits until the geo lookup has given a city and both active playlists are counted.
        val state = await { vm.uiState.value.takeIf { it.city.isNotEmpty() && it.activePlaylists == 2 } }
        assertEquals("$live Channels", state.channelCount)
        // The import has just finished, so the update time reads as just now.
        assertEquals("Last update \u00B7 just now", state.lastUpdate)
        val summary = await { vm.announcementSummary.value.takeIf { it.unreadCount > 0 } }
        // The notice names the second playlist, the one that was only inserted.
        val problem = await { vm.playlistProblem.value }
        assertEquals("Old", problem.playlistName)

        var opened: ContentSection? = null
        var announcements = false
        compose.setContent {
            val ui by vm.uiState.collectAsState()
            val notice by vm.playlistProblem.collectAsState()
            // The first callback receives the opened section and the eighth marks the
            // announcements button; the others do nothing here.
            ChannelCard(ui, { opened = it }, {}, {}, {}, {}, {}, { announcements = true }, summary, null)
            // The notice is drawn only while playlistProblem holds a value, and its dismiss goes
            // to the view model.
            notice?.let { ChannelListSection(it.error, {}, vm::dismissProblem) }
        }
        compose.onNodeWithText("$live Channels").assertExists()
        compose.onNodeWithText(state.city, substring = true).assertExists()
        compose.onNodeWithText(problem.error.title).assertExists()
        // An action hands on and closes the notice.
        compose.onNodeWithText(app.error.ErrorAction.CONTACT_PROVIDER.message).performClick()
        compose.waitForIdle()
        assertNull(vm.playlistProblem.value)
        compose.onNodeWithText("MOVIES").performClick()
        assertEquals(ContentSection.MOVIES, opened)
        // The button label carries the unread count from the summary read earlier.
        compose.onNodeWithText("Announcements (${summary.unreadCount})").performClick()
        assertTrue(announcements)
    }

    @Test
    fun anExternalPlaylistInGraceGetsTheRenewalNotice() {
        val bob = runBlocking { addPlaylist("Old", "bob", "old") }
        // A grace state that allows access and lists this playlist with 3 days left; the renewal
        // message repeats that number.
        val grace = SettingsState(reason = BlockReason.TELVIVIK_GRACE, graceActive = true, allowed = true, gracePlaylistIds = setOf(bob), daysLeft = 3)
        val inGrace = homeViewModel(grace)
        val renewal = await { inGrace.playlistProblem.value }
        assertEquals("TelviVik account expired", renewal.error.title)
        // The message is also passed as the assertion text, so a failure shows it.
        assertTrue(renewal.error.message, renewal.error.message.startsWith("Please renew your TelviVik account within 3 days"))
        // Without the grace period the provider's own error is shown.
        val outOfGrace = homeViewModel()
        val plain = await { outOfGrace.playlistProblem.value }
        // Same playlist, but its title is not the renewal one.
        assertEquals(bob, plain.playlistId)
        assertTrue(plain.error.title != "TelviVik account expired")
    }
}
