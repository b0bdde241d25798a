/*
 * Runs the playlist edit, repair and schedule rebind screens in Compose, against an in-memory
 * database and a local provider server started from provider.json, with PlaylistEditService and
 * the repositories wired by hand. The edit tests go through
 * PlayerComposeUtils.ScreenWithViewModel, which takes its view model from
 * LocalViewModelStoreOwner, so editScreen first registers a prepared view model in an owner of its
 * own. Each test inserts one Xtream playlist with the login alice/secret, drives a screen, waits
 * with until (which pumps the main looper) and then checks the stored rows.
 */
package app.playlist.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.channelgrid.PlaylistCreateScreen
import app.model.Program
import app.repository.NowPlayingSource
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import app.player.ui.PlayerComposeUtils
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.RecordingEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.playlist.edit.PlaylistAccess
import com.telvivik.player.data.playlist.edit.PlaylistBuilder
import com.telvivik.player.data.playlist.edit.PlaylistEditService
import com.telvivik.player.data.playlist.edit.RelinkRepository
import com.telvivik.player.data.playlist.edit.RepairSchedule
import com.telvivik.player.data.playlist.edit.SnapshotLoader
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

/** B8 edit login, B9 repair and B10 rebind, from the screens through the view models as the DI builds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistEditScreensTest {
    @get:Rule val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val factory = ServiceFactory(ok, Json { ignoreUnknownKeys = true })
    /**
     * A guide source that returns no programmes and refreshes nothing, so imports never depend on
     * guide data.
     */
    private val noGuide = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(),
        PlaylistImporter(ok, factory, Json { ignoreUnknownKeys = true }, db.channelDao(), db.categoryDao(), db.playlistDao(), noGuide, PlaylistState()))
    private val errors = reporter(context)
    /**
     * One reporter is shared by the fetcher and the edit service.
     */
    private val service = PlaylistEditService(playlists, PlaylistFetcher(factory, ok, errors),
        SnapshotLoader(db.channelDao(), db.recordingDao()), PlaylistBuilder(db.channelDao(), db.recordingDao()), PlaylistAccess(), errors)

    @After fun stop() = server.stop()

    /**
     * Inserts an active Xtream playlist that points at the local server and returns its new row
     * id.
     */
    private fun xtream() = runBlocking {
        db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
    }

    /**
     * Text added to the timeout message of until; editScreen sets it to the view model's current
     * states.
     */
    private var debug: () -> String = { "" }
    /**
     * Polls done for up to 20 s of wall time, advancing the main looper by 50 ms and sleeping 10
     * ms between checks. Once the deadline passes it fails with an IllegalStateException that
     * carries the debug text. A final waitForIdle lets Compose apply whatever the last step
     * changed.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${debug()}" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    /**
     * Each exit callback of the edit screen appends its name here, in the order the callbacks are
     * called.
     */
    private val left = mutableListOf<String>()

    /** Through the route body (PlayerComposeUtils.ScreenWithViewModel), each way out recorded. */
    private fun editScreen(id: Long): PlaylistEditViewModel {
        val vm = PlaylistEditViewModel(service, playlists, SavedStateHandle(mapOf("id" to id.toString())))
        // The route body takes its view model from LocalViewModelStoreOwner (the back stack entry under the navigation).
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Requesting the view model once through a factory that returns vm stores that instance in
        // the owner's ViewModelStore, so the route body's own lookup by class finds it instead of
        // building another.
        ViewModelProvider(owner, viewModelFactory { initializer { vm } })[PlaylistEditViewModel::class.java]
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                PlayerComposeUtils.ScreenWithViewModel({ left += "back" }, { left += "close" }, { left += "repair" }, null, currentComposer, 0)
            }
        }
        debug = { "${vm.uiStateFlow.value} ${vm.draftFlow.value}" }
        // Blocks until the draft has loaded the stored playlist, so the tests can edit its fields
        // right away.
        until { (vm.draftFlow.value as PlaylistEditUiState).loaded }
        return vm
    }

    @Test
    fun editedLoginIsTestedThenSavedAndAWrongOneIsRefused() {
        val id = xtream()
        val vm = editScreen(id)
        vm.updatePassword("wrong")
        compose.onNodeWithText("Test & Save").performScrollTo().performClick()
        // After the first click the text can match more than one node, so the second click goes to
        // the last of them.
        compose.onAllNodesWithText("Test & Save").onLast().performClick()
        until { vm.uiStateFlow.value is EditSaveState.Failed }
        compose.onNodeWithText("Couldn't Update Login").assertExists()
        compose.onNodeWithText("Edit Again").performClick()
        // A refused login leaves the stored password unchanged.
        assertEquals("secret", runBlocking { playlists.getPlaylist(id) }!!.password)

        vm.updateName("Renamed")
        vm.updatePassword("")
        compose.onNodeWithText("Test & Save").performScrollTo().performClick()
        compose.onAllNodesWithText("Test & Save").onLast().performClick()
        until { vm.uiStateFlow.value is EditSaveState.Saved }
        compose.onNodeWithText("Done").performClick()
        // Done leaves only through the close callback; neither back nor repair was called.
        assertEquals(listOf("close"), left)
        // A blank password keeps the stored one.
        val stored = runBlocking { playlists.getPlaylist(id) }!!
        assertEquals(listOf("Renamed", "secret"), listOf(stored.name, stored.password))
    }

    @Test
    fun repairRefreshesAndRelinksTheStoredLogin() {
        val id = xtream()
        // A favourite with a guide id is stored before any refresh, so the refresh started by
        // retryRefresh has exactly one favourite to relink.
        runBlocking { db.channelDao().upsertAll(listOf(channel(id, "999", "City News").copy(isFavorite = true, epgChannelId = "city.news"))) }
        val vm = editScreen(id)
        vm.retryRefresh()
        until { vm.uiStateFlow.value is EditSaveState.Saved }
        assertEquals(1, (vm.uiStateFlow.value as EditSaveState.Saved).result.favoritesRelinked)
    }

    @Test
    fun aScheduleThatLostItsChannelIsBoundToOneFoundByName() {
        val id = xtream()
        runBlocking {
            // The refresh fills the channel table, so the picker has channels to offer.
            playlists.refreshPlaylist(id)
            // A schedule whose channel uid matches no channel, marked NEEDS_RELINK and 3600 s
            // long.
            db.recordingDao().insertRecording(RecordingEntity(channelUid = "$id:gone", channelName = "City", title = "Evening News",
                startEpochSec = 4_000_000_000, stopEpochSec = 4_000_003_600, status = "NEEDS_RELINK", recordingType = "SINGLE"))
        }
        val vm = PlaylistCreateViewModel(RelinkRepository(db.channelDao(), db.recordingDao()), ChannelRepositoryImpl(db.channelDao(), db.categoryDao()))
        compose.setContent { PlaylistCreateScreen({}, vm) }
        until { compose.onAllNodesWithText("Evening News").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Evening News").performClick()
        // The picker searches by the schedule's old channel name.
        until { compose.onAllNodesWithText("City News").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("City News").performClick()
        // The rebind is written in the background, so the test waits for the row's status rather
        // than reading it once.
        until { runBlocking { db.recordingDao().getAllRecordingsFlow().first() }.single().status == "SCHEDULED" }
        // The chosen channel's uid replaces the lost one.
        assertEquals("$id:102", runBlocking { db.recordingDao().getAllRecordingsFlow().first() }.single().channelUid)
        // With its only row rebound, the screen shows its empty message.
        compose.onNodeWithText("Nothing to repair").assertExists()
    }

    @Test
    fun aScheduleThatNeedsARelinkIsDeleted() {
        val id = xtream()
        val recordingId = runBlocking {
            db.recordingDao().insertRecording(RecordingEntity(channelUid = "$id:gone", channelName = "City", title = "Evening News",
                startEpochSec = 4_000_000_000, stopEpochSec = 4_000_003_600, status = "NEEDS_RELINK", recordingType = "SINGLE"))
        }
        val vm = PlaylistCreateViewModel(RelinkRepository(db.channelDao(), db.recordingDao()), ChannelRepositoryImpl(db.channelDao(), db.categoryDao()))
        // No screen is used here: GuideUpdate is invoked directly with a RepairSchedule for the
        // row and 1, and the row must then be gone.
        GuideUpdate(vm, RepairSchedule(recordingId, "Evening News", "City"), 1).invoke()
        until { runBlocking { db.recordingDao().getAllRecordingsFlow().first() }.isEmpty() }
    }
}
