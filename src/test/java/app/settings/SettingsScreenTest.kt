package app.settings

import android.content.Context
import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.error.recentErrorsStore
import app.model.Playlist
import app.model.Program
import app.model.ProxyConfig
import app.model.ProxyType
import app.recording.RecordingStorage
import app.repository.NowPlayingSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.backup.BackupManager
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.network.ConnectivityChecker
import com.telvivik.player.data.network.DnsResolver
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.network.NetworkInfoProvider
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.SettingsRepository2
import com.telvivik.player.data.settings.UiStateRepository
import com.telvivik.player.data.settings.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I2, I3, I6, I7, I9, I10, I16: the settings screen as the settings route shows it, on the view model as the DI builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1920dp-h1080dp")
class SettingsScreenTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val factory = ServiceFactory(ok, Json { ignoreUnknownKeys = true })
    private val settings = SettingsRepository(context)
    private val noGuide = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(),
        PlaylistImporter(ok, factory, Json, db.channelDao(), db.categoryDao(), db.playlistDao(), noGuide, PlaylistState()))
    private val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    private val opened = ArrayList<String>()
    private lateinit var vm: SettingsViewModel

    @Before fun build() {
        runBlocking { context.dataStore.edit { it.clear() } }
        val errors = reporter(context)
        runBlocking { context.recentErrorsStore.edit { it.clear() } }
        val config = NetworkConfig(settings)
        val licences = LicenseRepository(context)
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        val access = AppAccessManager(null, licences, device, LicenseManager(null, licences, device),
            accountChecker(TestPlaylists(emptyList<Playlist>()), errors), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper)
        vm = SettingsViewModel(
            context, settings, playlists, channels, noGuide,
            SettingsRepository2(context, db.epgDao(), db.movieMetadataDao(), db.watchProgressDao(), db.recordingDao(), db.channelDao(), db.categoryDao()),
            BackupManager(context, settings, db.channelDao(), db.categoryDao(), db.watchProgressDao()),
            UiStateRepository(context), factory, RecordingStorage(context),
            ConnectivityChecker(OkHttpClient.Builder().dns(DnsResolver(config)).build(), config, DnsResolver(config), factory, channels),
            NetworkInfoProvider(context),
            object : HomeRows {
                override suspend fun clear() {}
                override suspend fun refreshContent() {}
            },
            errors, access,
        )
        ComposeWidgets.dialog.value = null
        compose.setContent {
            SettingsRouteScreen(
                { opened += "back" }, { opened += "add" }, { opened += "import" }, { opened += "dvr" }, { opened += "dvr/storage" },
                { id -> opened += "edit/$id" }, { opened += "repair" }, { opened += "tutorial" }, vm,
            )
        }
    }

    @After fun clear() {
        vm.viewModelScope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> call(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val deadline = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    /** Waits until the stored settings satisfy [done]. */
    private fun stored(done: (app.model.AppSettings) -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            if (done(call { settings.settingsFlow.first() })) return true
            compose.waitForIdle()
        }
        return false
    }

    private fun open(section: String) {
        compose.onNodeWithText(section).performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun click(row: String) {
        compose.onNodeWithText(row).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun appearanceAndPlaybackSwitchesWriteTheStore() {
        click("Smooth scrolling")
        assertTrue(stored { !it.smoothScrolling })
        open("Playback")
        click("Hardware decoding")
        assertTrue(stored { !it.hardwareDecoding })
    }

    @Test
    fun playlistRowsSwitchPlaylistsAndLinksNavigate() {
        call { db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "http://a", isActive = true)) }
        val two = call { db.playlistDao().insert(PlaylistEntity(name = "Two", type = "M3U", url = "http://b", isActive = false)) }
        open("Playlists")
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Two")).fetchSemanticsNodes().isNotEmpty() }
        click("Two")
        assertTrue(call { playlists.getPlaylist(two)!!.isActive })
        click("Playlist Repair")
        assertEquals(listOf("repair"), opened)
    }

    @Test
    fun networkTorRowSetsTheProxy() {
        open("Network")
        click("Use Tor (127.0.0.1:9050)")
        assertTrue(stored { it.network.proxy == ProxyConfig(ProxyType.TOR, "127.0.0.1", 9050) })
        click("Turn off Tor")
        assertTrue(stored { it.network.proxy.type == ProxyType.DISABLED })
        assertFalse(opened.contains("back"))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun lockedSettingsOpenOnlyWithThePin() {
        vm.setPin("5555")
        vm.setLockSettings(true)
        assertTrue(stored { it.lockSettings && it.parentalPinHash != null })
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Settings locked")).fetchSemanticsNodes().isNotEmpty() }
        // The keypad starts on the "5" key; four presses enter 5555.
        repeat(4) {
            compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
            compose.waitForIdle()
        }
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Settings locked")).fetchSemanticsNodes().isEmpty() }
    }

    @OptIn(ExperimentalTestApi::class)
    private fun press(key: Key) {
        compose.onRoot().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    @Test
    fun guideIntervalIsPickedAfterTheConfirmation() {
        open("TV Guide")
        click("Auto refresh")
        compose.onNodeWithText("Are you sure?").assertExists()
        // The confirm button opens after its two-second countdown; focus starts on Cancel.
        compose.mainClock.advanceTimeBy(2500)
        press(Key.DirectionLeft)
        press(Key.DirectionCenter)
        // The picker starts on the current interval (12 hours); the next one down is 24.
        compose.onNodeWithText("Every 24 hours").assertExists()
        press(Key.DirectionDown)
        press(Key.DirectionCenter)
        assertTrue(stored { it.epgRefreshHours == 24 })
    }
}
