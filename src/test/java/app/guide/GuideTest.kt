/*
 * Drives the guide grid and its dialog against an in-memory database seeded with one playlist,
 * four channels and four programmes timed around `now`, checking the time window, row order,
 * clipping of overlapping programmes, and the dialog's watch, reminder, record, favourite and
 * schedule actions. The fields build the repository graph once per test instance, and init seeds
 * the data through that graph's DAOs. vm() records every model it builds so that close() can
 * cancel each model's scope before the database closes. Tests either read view-model state after
 * await or render GuideRoute through open(), then press D-pad keys and assert on shown text,
 * database rows, started service intents and alarms. Pending work advances because await idles the
 * Robolectric main looper inside its polling loop.
 */
package app.guide

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.model.RecordingStatus
import app.player.PlaylistState
import app.player.ReminderStore
import app.recording.PlayerContext
import app.recording.RecordingScheduler
import app.recording.StreamResolver
import com.telvivik.player.data.epg.EpgSourceManager
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.EpgRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** E1, E2, E6, E7: the guide grid and its dialog through GuideRoute and GuideViewModel, built as the DI builds them over the app's DB. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideTest {
    /**
     * Hosts GuideRoute only for the tests that call setContent; windowRowOrderAndClipping and
     * clockAdvancesEachMinute read the view model without rendering anything.
     */
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The last EpgSourceManager argument is a lambda that throws when called, so any path that
     * reaches it fails the test instead of doing work.
     */
    private val epg = EpgRepository(db.epgDao(), db.channelDao(), ok, db, EpgSourceManager(context, null, { error("no plan") }))
    /**
     * The fully qualified data-layer PlaylistState is a different type from
     * app.player.PlaylistState, which is used below as the navigator.
     */
    private val importer = PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg,
        com.telvivik.player.data.playlist.PlaylistState())
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)
    private val recordings = RecordingRepositoryImpl(db.recordingDao())
    /**
     * Recording start and stop go through this PlayerContext; its RecordingScheduler sets alarms
     * on the context's AlarmManager, which scheduleWithPaddingThenCancel inspects through its
     * shadow.
     */
    private val jobs = PlayerContext(context, recordings, StreamResolver(playlists), RecordingScheduler(context, recordings))
    private val reminders = ReminderStore(context)
    private val navigator = PlaylistState()
    private val settings = SettingsRepository(context)
    /**
     * Epoch seconds taken once, when the test instance is built; every programme time, expected
     * reminder key and expected window bound below is derived from this value.
     */
    private val now = System.currentTimeMillis() / 1000
    /**
     * The insert returns the new row id, which the helpers below embed in channel uids such as
     * "<playlistId>:1". The provider URL points at a local address.
     */
    private val playlistId = runBlocking {
        db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = "http://127.0.0.1:9", username = "u", password = "p", isActive = true))
    }

    init {
        runBlocking {
            // Builds a channel whose uid is "<playlistId>:<id>" and whose number is one more than
            // its sort index; for example, ch("3", "C Fav", 2) gets number 3 and sortIndex 2.
            fun ch(id: String, name: String, sort: Int, epgId: String? = null, fav: Boolean = false) = ChannelEntity(
                uid = "$playlistId:$id", playlistId = playlistId, streamId = id, number = sort + 1, name = name,
                streamUrl = "http://127.0.0.1:9/live/u/p/$id.ts", epgChannelId = epgId, isFavorite = fav, sortIndex = sort,
            )
            // Only A News and C Fav have EPG ids, and only C Fav starts as a favourite. B Plain
            // has no programmes, and D Sport's programme is stored under "4", its stream id.
            db.channelDao().upsertAll(listOf(ch("1", "A News", 0, "a.news"), ch("2", "B Plain", 1), ch("3", "C Fav", 2, "c.fav", fav = true), ch("4", "D Sport", 3)))
            // Builds a programme for this playlist, keyed by the channel's EPG key, with start and
            // stop in epoch seconds.
            fun p(key: String, title: String, start: Long, stop: Long) = ProgramEntity(playlistId = playlistId, epgChannelId = key, title = title, startEpochSec = start, stopEpochSec = stop)
            // Morning Show runs from now-600 to now+1200, so it overlaps Overlap Hour (now+600 to
            // now+3000) by 600 s; Late Film starts exactly when Overlap Hour stops, and Match is
            // live on D Sport.
            withContext(Dispatchers.IO) { db.epgDao().insertPrograms(listOf(
                p("a.news", "Morning Show", now - 600, now + 1200), p("a.news", "Overlap Hour", now + 600, now + 3000),
                p("a.news", "Late Film", now + 3000, now + 6000), p("4", "Match", now - 300, now + 3300),
            )) }
        }
    }

    /**
     * Every view model built by vm(), kept so that close() can reach each one's scope.
     */
    private val models = mutableListOf<GuideViewModel>()

    /** Ends the view models' coroutines first: one still reading the closed database would fail the next test. */
    @After fun close() {
        models.forEach { it.viewModelScope.cancel() }
        // Idling the main looper lets the cancellations finish before the database below closes.
        shadowOf(Looper.getMainLooper()).idle()
        // The reminders file that ReminderStore writes is removed as well, so a reminder set in
        // one test is not read back by a later one.
        db.close(); File(context.filesDir, "reminders.json").delete()
    }

    /**
     * Each call builds a fresh ChannelRepositoryImpl, but the model shares playlists, epg,
     * reminders, jobs, recordings, settings and navigator with the test, so assertions can inspect
     * those same objects.
     */
    private fun vm() = GuideViewModel(playlists, ChannelRepositoryImpl(db.channelDao(), db.categoryDao()), epg, reminders, jobs, recordings, settings, navigator)
        .also { models += it }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks (at least 5
     * s in all). A final check then fails with "timed out" unless the condition has become true.
     */
    private fun await(what: () -> Boolean) {
        repeat(500) { if (what()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue("timed out", what())
    }

    /**
     * Loaded means there are rows to show and the EPG load has finished; the empty-playlist test
     * cannot use this because its rows stay empty.
     */
    private fun GuideViewModel.loaded() = state.value.rows.isNotEmpty() && !state.value.epgLoading

    /**
     * Waits for the model to load and then for Compose to go idle, so the grid is composed and
     * focusable before any key is pressed.
     */
    private fun open(onWatch: () -> Unit = {}): GuideViewModel {
        val vm = vm()
        compose.setContent { GuideRoute(onBack = {}, onWatch = onWatch, vm = vm) }
        await { vm.loaded() }
        compose.waitForIdle()
        return vm
    }

    private fun keys(keys: List<Key>) {
        // Waiting for idle after each key lets focus settle before the next press, so a list such
        // as Down, Right, Enter is applied step by step.
        for (key in keys) { compose.onRoot().performKeyInput { pressKey(key) }; compose.waitForIdle() }
    }

    /**
     * Takes only the first emission of the recordings flow, as a snapshot of the current rows.
     */
    private fun rows() = runBlocking { recordings.observeRecordings().first() }

    /**
     * nextStartedService removes the intent it returns from the shadow's queue, so each call
     * consumes one started service; it gives null when none is queued.
     */
    private fun startedAction(): String? = shadowOf(context).nextStartedService?.action

    @Test
    fun windowRowOrderAndClipping() {
        // No content is set here; the assertions read view-model state only.
        val vm = vm()
        await { vm.loaded() }
        val state = vm.state.value
        // Half an hour before the current half-hour slot, for one day.
        assertEquals(now / 1800 * 1800 - 1800, state.windowStartSec)
        assertEquals(state.windowStartSec + 86400, state.windowEndSec)
        // Favourites, then channels with programmes, then the rest.
        assertEquals(listOf("C Fav", "A News", "D Sport", "B Plain"), state.rows.map { it.channel.name })
        // An overlapping programme cuts the one before it short; a channel without an EPG id is keyed by its stream id.
        val news = state.rows[1].programs
        // Morning Show's stop is clipped from now+1200 to now+600, where Overlap Hour begins; Late
        // Film keeps its own stop of now+6000.
        assertEquals(listOf("Morning Show" to now + 600, "Overlap Hour" to now + 3000, "Late Film" to now + 6000), news.map { it.title to it.stopEpochSec })
        // Row 2 is D Sport, whose programme is found under its stream id "4".
        assertEquals(listOf("Match"), state.rows[2].programs.map { it.title })
    }

    @Test
    fun withoutAPlaylistTheGuideSaysSoInsteadOfLoading() {
        // With the only playlist gone, the rows stay empty, so the test waits on loading rather
        // than on loaded().
        runBlocking { db.playlistDao().delete(playlistId) }
        val vm = vm()
        compose.setContent { GuideRoute(onBack = {}, onWatch = {}, vm = vm) }
        await { !vm.state.value.loading }
        compose.onNodeWithText("No channels available").assertExists()
    }

    @Test
    fun clockAdvancesEachMinute() {
        val vm = vm()
        // With nowSeconds zeroed and 61 simulated seconds passed on the main looper, the assertion
        // holds only if the clock was refreshed to the current time during that span.
        vm.nowSeconds.value = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(vm.now.value >= now)
    }

    @Test
    fun watchOpensThePlayerOnTheChannel() {
        var watched = false
        open { watched = true }
        compose.onNodeWithText("C Fav").assertExists()
        // Down moves from C Fav, the first row, to A News; Right moves into its programmes; Enter
        // opens the dialog for the live Morning Show.
        keys(listOf(Key.DirectionDown, Key.DirectionRight, Key.Enter))
        compose.onNodeWithText("Watch now").assertExists()
        // Enter on "Watch now" must call onWatch and also place A News as the navigator's current
        // item.
        keys(listOf(Key.Enter))
        assertTrue(watched)
        assertEquals("A News", navigator.currentItem()?.name)
    }

    @Test
    fun reminderIsSetKeptAndRemoved() {
        val vm = open()
        // The second Right reaches Overlap Hour, which has not started, so the dialog offers a
        // reminder instead of Watch now.
        keys(listOf(Key.DirectionDown, Key.DirectionRight, Key.DirectionRight, Key.Enter))
        compose.onNodeWithText("Set reminder").assertExists()
        keys(listOf(Key.Enter))
        // Reminder keys are the channel's stream id and the programme's start second: "1|"
        // followed by now+600.
        val key = "1|${now + 600}"
        assertTrue(vm.reminders.value.containsKey(key))
        // The reminder is persisted to reminders.json, not only held in the flow.
        assertTrue(File(context.filesDir, "reminders.json").readText().contains(key))
        // Enter reopens the dialog on the same cell, which now offers to remove the reminder.
        keys(listOf(Key.Enter))
        compose.onNodeWithText("Remove reminder").assertExists()
        keys(listOf(Key.Enter))
        assertTrue(vm.reminders.value.isEmpty())
    }

    @Test
    fun recordNowThenStop() {
        val vm = open()
        // On the live Morning Show, Down moves from the first option to "Record now".
        keys(listOf(Key.DirectionDown, Key.DirectionRight, Key.Enter, Key.DirectionDown))
        compose.onNodeWithText("Record now").assertExists()
        keys(listOf(Key.Enter))
        // Starting a recording is seen only as a started service with the RECORD_START action.
        await { startedAction() == "com.telvivik.player.RECORD_START" }
        val row = rows().single()
        assertEquals(RecordingStatus.PREPARING, row.status)
        assertEquals("$playlistId:1", row.channelUid)
        // The recording carries the programme's title and key: the grid marks it and the dialog offers Stop for it.
        assertEquals("Morning Show" to "1|${now - 600}", row.title to row.epgProgramId)
        // The grid shows the Recording mark only after the model's recordings flow has picked up
        // the new row.
        await { vm.recordings.value.isNotEmpty() }
        compose.onNodeWithContentDescription("Recording").assertExists()
        keys(listOf(Key.Enter))
        compose.onNodeWithText("Stop recording").assertExists()
        // Down from the first option reaches "Stop recording".
        keys(listOf(Key.DirectionDown, Key.Enter))
        var stop: android.content.Intent? = null
        // The loop keeps the last non-null intent, because each nextStartedService call consumes
        // one intent and the RECORD_START intent may still be queued ahead of the stop.
        await { stop = shadowOf(context).nextStartedService ?: stop; stop?.action == "com.telvivik.player.RECORD_STOP" }
        // The stop intent must name the recording by its row id; -1 is returned only if the extra
        // is missing.
        assertEquals(row.id, stop!!.getLongExtra("recordingId", -1))
    }

    @Test
    fun starringAChannelPutsItAmongTheLeadingFavourites() {
        val vm = open()
        // The two Downs after Enter reach the third option, "Add to favourites", on A News.
        keys(listOf(Key.DirectionDown, Key.DirectionRight, Key.Enter, Key.DirectionDown, Key.DirectionDown))
        compose.onNodeWithText("Add to favourites").assertExists()
        keys(listOf(Key.Enter))
        // Once starred, A News joins C Fav in the leading favourite rows; the DAO check below
        // confirms that both uids are stored.
        await { vm.state.value.rows.map { it.channel.name }.take(2) == listOf("A News", "C Fav") }
        assertEquals(listOf("$playlistId:1", "$playlistId:3"), runBlocking { db.channelDao().getFavoriteUids() }.sorted())
    }

    @Test
    fun clockOverTheChannelsAndLiveTitlesInView() {
        val vm = open()
        // The programme column begins right of the screen's and the guide's padding and the channel column.
        val edge = with(compose.density) { (56 + 24 + GuideWidth).dp.toPx() } - 1f
        // formatTime renders the model's current time, the clock label; at least one such node
        // must start left of the programme column, over the channels.
        val clocks = compose.onAllNodesWithText(formatTime(vm.now.value)).fetchSemanticsNodes()
        assertTrue(clocks.any { it.boundsInRoot.left < edge })
        // The grid is scrolled to now; the live programme's title that began ten minutes before stays in view.
        assertTrue(compose.onNodeWithText("Morning Show").getUnclippedBoundsInRoot().left.let { with(compose.density) { it.toPx() } } >= edge)
    }

    @Test
    fun scheduleWithPaddingThenCancel() {
        // Padding is two minutes before the start and five minutes after the stop.
        runBlocking { settings.setRecPadStartMin(2); settings.setRecPadEndMin(5) }
        val vm = open()
        // Waits until the model has read both padding values, so the recording is scheduled with
        // them and not with the defaults.
        await { vm.guideLayout.value == Pair(2, 5) }
        // Two Rights reach the future Overlap Hour, and Down moves to "Schedule recording".
        keys(listOf(Key.DirectionDown, Key.DirectionRight, Key.DirectionRight, Key.Enter, Key.DirectionDown))
        compose.onNodeWithText("Schedule recording").assertExists()
        keys(listOf(Key.Enter))
        await { rows().isNotEmpty() }
        val row = rows().single()
        assertEquals(RecordingStatus.SCHEDULED, row.status)
        // Worked numbers: start now+600 less 2 × 60 s, stop now+3000 plus 5 × 60 s.
        assertEquals(now + 600 - 120 to now + 3000 + 300, row.startEpochSec to row.stopEpochSec)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Scheduling sets exactly one alarm.
        await { alarms.scheduledAlarms.size == 1 }
        await { vm.recordings.value.isNotEmpty() }
        keys(listOf(Key.Enter))
        compose.onNodeWithText("Cancel scheduled recording").assertExists()
        // Down then Enter picks the cancel option; the row turns CANCELLED and its alarm is
        // removed.
        keys(listOf(Key.DirectionDown, Key.Enter))
        await { runBlocking { recordings.getRecording(row.id) }?.status == RecordingStatus.CANCELLED }
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
