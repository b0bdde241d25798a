package app.login

import android.app.Application
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import app.recording.RecordingStorage
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.iptv.IptvProviderServer

/** H3 on screen: the recording player plays a recorded file, resumes, and its menu's Close leaves it. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingPlayerScreenTest {
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = inMemoryDb()
    private val recordings = RecordingRepositoryImpl(db.recordingDao())
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun keys(vararg k: Long) = k.map(::Key).forEach { key ->
        compose.onRoot().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    private var left = false

    /** The player on a recorded file of the provider's live stream, as the recorder writes it. */
    private fun openRecording(): Pair<Long, PlayerViewModel> {
        // The file holds what the provider's live stream served, as the recorder writes it.
        val file = File(RecordingStorage(context).recordingsDir(), "news.ts")
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "/live/alice/secret/101.ts").build()).execute()
            .use { file.writeBytes(it.body.bytes()) }
        val now = System.currentTimeMillis() / 1000
        val id = runBlocking {
            recordings.saveRecording(
                Recording(
                    channelUid = "1:xt_live_101", channelName = "World News HD", title = "Evening News",
                    startEpochSec = now - 3600, stopEpochSec = now - 600, status = RecordingStatus.COMPLETED,
                    streamUrl = null, logoUrl = null, type = RecordingMode.SCHEDULED_PROGRAM,
                ),
            ).also {
                recordings.updateRecording(recordings.getRecording(it)!!.copy(filePath = file.path))
                recordings.updateRecordingSchedule(it, 1_500L)
            }
        }
        val vm = PlayerViewModel(context, SavedStateHandle(mapOf("id" to id.toString())), recordings)
        compose.setContent { PlayerContent({ left = true }, vm) }
        return id to vm
    }

    @Test
    fun playsTheRecordedStreamFromWhereItStoppedAndCloseKeepsIt() {
        val (id, vm) = openRecording()
        val file = File(RecordingStorage(context).recordingsDir(), "news.ts")
        // The recording is shown first, then the player is prepared and moved to the saved position.
        until { vm.uiState.value.recording != null && vm.player.currentPosition > 0 }
        // Playback may already have run a few frames past the saved position when it is read.
        assertTrue(vm.player.currentPosition in 1_500L until 3_000L)
        compose.onNodeWithText("Evening News").assertExists()

        // OK pauses and plays; Down opens the menu, Down again to Close, OK leaves.
        val playing = vm.player.playWhenReady
        keys(Key.DirectionCenter.keyCode)
        assertEquals(!playing, vm.player.playWhenReady)
        keys(Key.DirectionDown.keyCode)
        compose.onNodeWithText("Rename").assertExists()
        assertFalse(left)
        keys(Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        until { left }
        assertNotNull(runBlocking { recordings.getRecording(id) })
        assertTrue(file.exists())
        vm.player.release()
    }

    @Test
    fun renameSavesTheTrimmedName() {
        val (id, vm) = openRecording()
        until { vm.uiState.value.recording != null }
        // Down opens the menu on Rename; OK opens the rename card (ActionRunner 0 behind its Save).
        keys(Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        compose.onNode(hasSetTextAction()).performTextReplacement("  Late News ")
        compose.onNodeWithText("Save").performClick()
        until { runBlocking { recordings.getRecording(id) }!!.title == "Late News" }
        compose.onNodeWithText("Late News").assertExists()
        vm.player.release()
    }
}
