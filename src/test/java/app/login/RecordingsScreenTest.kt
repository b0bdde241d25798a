/*
 * Builds the recording chain on an in-memory Room database, with a repository, storage, scheduler
 * and PlayerContext. The PlayerContext gets a playlist repository that errors on any call. Tests
 * then drive RecordingsScreen and its view model Item with D-pad keys. Each test seeds rows
 * through save, shows or builds the view model, and polls with until, because Room and the view
 * model deliver on other threads and the main looper must run before results reach state. Outcomes
 * are read back from the database, the files on disk, the shadow AlarmManager and the started
 * service intents.
 */
package app.login

import android.app.AlarmManager
import android.app.Application
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import app.recording.PlayerContext
import app.recording.RecordingScheduler
import app.recording.RecordingStorage
import app.recording.StreamResolver
import com.telvivik.player.data.local.inMemoryDb
import app.repository.PlaylistRepository
import com.telvivik.player.player.recording.RecordingService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** H1, H2, H3: the recordings screen, its actions and the recording player, as the DI joins them. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingsScreenTest {
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    // Left open after each test: the list's view model may still be re-reading it after the last change.
    private val db = inMemoryDb()
    /**
     * The repository is shared by the scheduler, the jobs, every Item and every PlayerViewModel in
     * the class, so each reads the rows that save writes.
     */
    private val recordings = com.telvivik.player.data.repository.RecordingRepositoryImpl(db.recordingDao())
    private val storage = RecordingStorage(context)
    private val scheduler = RecordingScheduler(context, recordings)
    private val jobs = PlayerContext(context, recordings, StreamResolver(unusedPlaylists()), scheduler)
    /**
     * Epoch seconds taken once per test instance, so every seeded window and every expected value
     * below uses the same base.
     */
    private val now = System.currentTimeMillis() / 1000

    /**
     * Inserts a row with fixed channel, stream URL, 60 s pre-padding and 300 s post-padding and
     * returns its id. By default the window runs from one hour ago to ten minutes ago.
     */
    private fun save(title: String, status: RecordingStatus, start: Long = now - 3600, stop: Long = now - 600, file: File? = null) = runBlocking {
        val id = recordings.saveRecording(
            Recording(
                channelUid = "1:xt_live_101", channelName = "World News HD", title = title, startEpochSec = start,
                stopEpochSec = stop, status = status, streamUrl = "http://127.0.0.1:1/live/u/p/101.ts", logoUrl = null,
                type = RecordingMode.SCHEDULED_PROGRAM, prePaddingSec = 60, postPaddingSec = 300,
            )
        )
        // The file path is set by a second update on the stored row, not in the inserted
        // Recording.
        if (file != null) recordings.updateRecording(recordings.getRecording(id)!!.copy(filePath = file.path))
        id
    }

    /** Runs the main looper until [done]: Room answers on its own threads. */
    private fun until(done: () -> Boolean) {
        // Polls for up to 20 s; check throws IllegalStateException with "timed out" once the
        // deadline passes.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Idling the main looper lets view-model coroutines resume, and the short sleep gives
            // Room's threads time to answer.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Lets Compose recompose with the new state before the caller asserts on nodes.
        compose.waitForIdle()
    }

    /**
     * Returns null once a row has been deleted, which the delete and cancel checks rely on.
     */
    private fun row(id: Long) = runBlocking { recordings.getRecording(id) }

    /**
     * Waits for idle after each key so the next press acts on the focus the previous one produced.
     */
    private fun keys(vararg k: Long) = k.map(::Key).forEach { key ->
        compose.onRoot().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    /**
     * The three leading callbacks are no-ops. The wait only ensures the first list load arrived,
     * not that it holds every seeded row.
     */
    private fun showScreen(): Item {
        val vm = Item(recordings, jobs, storage)
        compose.setContent { RecordingsScreen({}, {}, {}, vm) }
        until { vm.recordings.value != null }
        return vm
    }

    @Test
    fun listFiltersByChipAndShowsStorage() {
        save("Evening News", RecordingStatus.COMPLETED)
        save("Match Live", RecordingStatus.RECORDING, stop = now + 3600)
        val vm = showScreen()
        // The rows and the storage usage load separately, so the test waits for both.
        until { vm.recordings.value!!.size == 2 && vm.storageUsage.value != null }
        compose.onNodeWithText("Evening News").assertExists()
        compose.onNodeWithText("Match Live").assertExists()
        // Right on the chips steps from All to Recording.
        keys(Key.DirectionRight.keyCode)
        compose.onNodeWithText("Evening News").assertDoesNotExist()
        compose.onNodeWithText("Match Live").assertExists()
        // Two more Right presses land on a chip that lists the completed row and shows no empty
        // message.
        keys(Key.DirectionRight.keyCode, Key.DirectionRight.keyCode)
        compose.onNodeWithText("No completed recordings").assertDoesNotExist()
        compose.onNodeWithText("Evening News").assertExists()
        // Storage figures: the recordings' files against the volume.
        assertTrue(vm.storageUsage.value!!.total >= vm.storageUsage.value!!.free)
        compose.onNodeWithText("used of", substring = true).assertExists()
    }

    @Test
    fun upFromTheChipsReachesStorageSettingsWhichOpensIt() {
        var opened = false
        val vm = Item(recordings, jobs, storage)
        compose.setContent { RecordingsScreen({}, {}, { opened = true }, vm) }
        until { vm.recordings.value != null }
        // Up moves focus from the chips to the storage settings entry, and OK fires the third
        // screen callback.
        keys(Key.DirectionUp.keyCode, Key.DirectionCenter.keyCode)
        assertTrue(opened)
    }

    @Test
    fun storageScreenShowsTheFolderFormatAndSpaceUsed() {
        // A 2048-byte file gives a known size. The expected text is built with the same Formatter,
        // so locale-dependent units match.
        File(storage.recordingsDir(), "news.ts").writeBytes(ByteArray(2048))
        val vm = Item(recordings, jobs, storage)
        compose.setContent { app.text.util.TextSupport.ScreenRoute({}, vm) }
        until { vm.storageUsage.value != null }
        compose.onNodeWithText(storage.recordingsDir().path).assertExists()
        compose.onNodeWithText("MPEG-TS (.ts)").assertExists()
        compose.onNodeWithText(android.text.format.Formatter.formatShortFileSize(context, 2048)).assertExists()
    }

    @Test
    fun actionSheetRenamesShowsDetailsAndDeletesFileAndEntry() {
        val file = File(storage.recordingsDir(), "news.ts").apply { writeBytes(ByteArray(2048)) }
        val id = save("Evening News", RecordingStatus.COMPLETED, file = file)
        showScreen()
        // runCatching turns a failed assertExists into false, so the loop keeps polling until the
        // row is drawn.
        until { runCatching { compose.onNodeWithText("Evening News").assertExists() }.isSuccess }
        // Down into the list, OK opens the sheet: Play, Rename, Details, Delete, Close.
        keys(Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        compose.onNodeWithText("Rename").assertExists()
        // Down from Play to Rename, then OK opens the rename card. The padded text checks that
        // Save stores the trimmed title.
        keys(Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        compose.onNode(hasSetTextAction()).performTextReplacement("  Late News ")
        compose.onNodeWithText("Save").performClick()
        until { row(id)!!.title == "Late News" }

        // OK reopens the sheet, and two Downs pass Play and Rename to reach Details, whose view
        // shows the file name. The OK after it dismisses the view.
        keys(Key.DirectionCenter.keyCode, Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        compose.onNodeWithText("news.ts").assertExists()
        keys(Key.DirectionCenter.keyCode)

        // Three Downs reach Delete. Deletion must remove both the row and the file on disk.
        keys(Key.DirectionCenter.keyCode, Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        until { row(id) == null }
        assertFalse(file.exists())
    }

    @Test
    fun offsetsMoveTheWindowFromTheProgrammeTimesAndRearmTheAlarm() {
        // Starting two hours ahead keeps the rearmed alarm in the future.
        val start = now + 7200
        val id = save("Film", RecordingStatus.SCHEDULED, start = start, stop = start + 5400)
        showScreen()
        until { runCatching { compose.onNodeWithText("Film").assertExists() }.isSuccess }
        // Edit: start "5 minutes early" (index 2), end "15 minutes late" (index 3).
        keys(Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode, Key.DirectionCenter.keyCode)
        keys(Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        keys(Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionDown.keyCode, Key.DirectionCenter.keyCode)
        // Waits until the start has been rewritten and an alarm has been registered, since both
        // happen asynchronously.
        until { row(id)!!.startEpochSec != start && shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isNotEmpty() }
        // The stored window held 60 s lead and 300 s tail padding: the programme ran start+60 .. stop-300.
        assertEquals(start + 60 - 300, row(id)!!.startEpochSec)
        // Programme end is stop-300 = start+5100; fifteen minutes late adds 900, giving
        // start+6000.
        assertEquals(start + 5400 - 300 + 900, row(id)!!.stopEpochSec)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // AlarmManager works in milliseconds, so the trigger is the new start in seconds times
        // 1000, here (start-240)*1000.
        assertEquals((start + 60 - 300) * 1000, alarm.triggerAtTime)
    }

    @Test
    fun stopCancelAndRetryGoThroughTheServiceAndTheJobs() {
        val running = save("Match Live", RecordingStatus.RECORDING, stop = now + 3600)
        val scheduled = save("Film", RecordingStatus.SCHEDULED, start = now + 7200, stop = now + 9000)
        val failed = save("Broken", RecordingStatus.FAILED)
        val vm = Item(recordings, jobs, storage)
        // Actions are performed on the view model directly, with no screen shown.
        vm.perform(RecordingAction.STOP, row(running)!!)
        vm.perform(RecordingAction.CANCEL, row(scheduled)!!)
        vm.perform(RecordingAction.RETRY, row(failed)!!)
        // Each read of nextStartedService consumes an intent, so they are accumulated across
        // polls. The sequence ends when the read returns null.
        val started = mutableListOf<android.content.Intent>()
        until {
            generateSequence { shadowOf(context).nextStartedService }.forEach { started += it }
            // Done once the stop and start intents have arrived and the cancelled row is gone.
            started.size == 2 && row(scheduled) == null
        }
        // The stop intent is expected first and carries the running row's id.
        assertEquals(RecordingService.ACTION_STOP, started[0].action)
        assertEquals(running, started[0].getLongExtra(RecordingService.EXTRA_ID, -1))
        assertNull(row(scheduled))
        // Record again now: a new row from now, as long as the old one but at least 3 hours.
        val again = started[1].getLongExtra(RecordingService.EXTRA_ID, -1)
        assertEquals(RecordingService.ACTION_START, started[1].action)
        // The failed row spanned now-3600 to now-600, which is 3000 s. That is under three hours,
        // so the new row spans 10800 s.
        assertEquals(3 * 3600L, row(again)!!.stopEpochSec - row(again)!!.startEpochSec)
        // Retry leaves the failed row in place and starts a new one.
        assertNotNull(row(failed))
    }

    @Test
    fun playerResumesWhereItStoppedAndCloseKeepsTheRecording() {
        val file = File(storage.recordingsDir(), "match.ts").apply { writeBytes(ByteArray(4096)) }
        val id = save("Match", RecordingStatus.COMPLETED, file = file)
        // This value is read back as the player's starting position on open.
        runBlocking { recordings.updateRecordingSchedule(id, 125_000L) }
        val player = PlayerViewModel(context, SavedStateHandle(mapOf("id" to id.toString())), recordings)
        until { player.uiState.value.recording != null }
        assertEquals(id, player.uiState.value.recording?.id)
        assertEquals(125_000L, player.player.currentPosition)
        // Close: back to the list, the recording and its file stay.
        var closed = false
        // closeRecording is a suspend function and must invoke the leave callback.
        runBlocking { closeRecording(player.uiState.value.recording!!, player, { closed = true }) }
        assertTrue(closed)
        assertNotNull(row(id))
        assertTrue(file.exists())
        // Leaving the player saves where it stopped.
        player.player.seekTo(300_000L)
        // Clearing a ViewModelStore that holds the player view model runs its onCleared. After
        // that the row's resume position must equal the position the player was seeked to.
        androidx.lifecycle.ViewModelStore().apply { put("player", player) }.clear()
        until { row(id)!!.resumePositionMs == 300_000L }

        // The path names a file that was never written, so the player reports it missing.
        val missing = save("Gone", RecordingStatus.COMPLETED, file = File(storage.recordingsDir(), "gone.ts"))
        val second = PlayerViewModel(context, SavedStateHandle(mapOf("id" to missing.toString())), recordings)
        until { second.uiState.value.fileMissing }
        second.player.release()
    }
}

/** The jobs run here never resolve a stream from a playlist. */
private fun unusedPlaylists(): PlaylistRepository =
    java.lang.reflect.Proxy.newProxyInstance(PlaylistRepository::class.java.classLoader, arrayOf(PlaylistRepository::class.java)) { _, m, _ ->
        error("not used: ${m.name}")
    } as PlaylistRepository
