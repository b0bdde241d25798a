/*
 * Drives the event page, ChannelDetails, with D-pad keys over AnnouncementDetailViewModel. The
 * page's focus slots run in this order: the reminder button, one row per channel, then the
 * add-to-favourites row. The tests set a reminder, play a channel and favourite it, check the page
 * when no channel matches, and check that focus scrolls the last row into view. The view model
 * loads from the backend and the in-memory database, while Compose reads its state. waitFor
 * bridges the two by idling the main looper until the state or the UI reaches the expected
 * condition.
 */
package announcement

import com.telvivik.player.data.announcement.refusedDeviceProfile
import android.content.Context
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderStore
import app.announcement.reminder.reminderStore
import app.model.Playlist
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import app.ui.channel.ChannelDetails
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.ChannelMatcher
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.telvivik.player.data.settings.settleStores

/** J5: the event page (ChannelDetails) on its view model: reminder, play a matched channel, add it to favourites. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventPageScreenTest {
    /**
     * The rule hosts the composable and provides waitForIdle, and the key helpers depend on it.
     */
    @get:Rule val rule = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    private val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1"))
    private val scheduler = EventReminderScheduler(context, ReminderStore(context))
    private val db = inMemoryDb()
    private val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    /**
     * The matcher is built through a helper so a test can match against another channel
     * repository, such as an empty database.
     */
    private val matcher = matcherOn(channels)

    /**
     * The access manager is assembled the same way as in the popup test, over an empty playlist
     * list. Only the channel repository varies.
     */
    private fun matcherOn(channels: ChannelRepositoryImpl) = LicenseRepository(context).let { repo ->
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        val playlists = TestPlaylists(emptyList<Playlist>())
        val access = AppAccessManager(
            null, repo, device, LicenseManager(null, repo, device), accountChecker(playlists, reporter(context)), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
        ChannelMatcher(channels, SettingsRepository(context), access)
    }

    /**
     * Only the announcement cache and the reminders are cleared here, because this page uses no
     * popup preferences.
     */
    @Before fun seed() = runBlocking {
        context.announcementStore.edit { it.clear() }
        context.reminderStore.edit { it.clear() }
        val p = db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "u", isActive = true))
        db.channelDao().upsertAll(listOf(channel(p, "101", "Fight Channel"), channel(p, "102", "Sports Two")))
        Unit
    }
    @After fun stop() { settleStores(context); backend.close() }

    /**
     * Waiting for idle after each key lets focus moves and recomposition finish, so the next key
     * or assertion sees the new focus.
     */
    private fun key(k: Key) {
        rule.onRoot().performKeyInput { pressKey(k) }
        rule.waitForIdle()
    }

    /**
     * Unlike a bare poll, this ends with waitForIdle and asserts the condition, so a 30 s timeout
     * fails the test at this point.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        rule.waitForIdle()
        assertTrue(done())
    }

    @Test
    fun eventPageSetsAReminderPlaysAChannelAndAddsItToFavourites() {
        val vm = AnnouncementDetailViewModel("ev-1", repository, matcher, scheduler, channels)
        val played = mutableListOf<Pair<Long?, String?>>()
        // The second callback records each (playlistId, channelId) that the page asks to play. The
        // first callback is a no-op.
        rule.setContent { ChannelDetails({}, { pid, cid -> played += pid to cid }, vm) }
        waitFor { !vm.state.value.loading }
        rule.onNodeWithText("Watch on").assertExists()
        // The first matched channel is used for both the play step and the favourite step below.
        val first = vm.state.value.channels.first()
        rule.onNodeWithText(first.broadcast.name).assertExists()

        // Slot 0 is "Set Reminder": Enter opens the offsets, Enter again sets the first one.
        key(Key.Enter)
        rule.onNodeWithText("At start time").assertExists()
        key(Key.Enter)
        // The message follows the reminder's store write, which ends off the main thread.
        waitFor { vm.state.value.reminderSet && rule.onAllNodesWithText("Reminder set").fetchSemanticsNodes().isNotEmpty() }
        // The page's message is not enough on its own, so this checks that the reminder actually
        // reached the scheduler's store.
        assertTrue(runBlocking { scheduler.isReminderSet("ev-1") })

        // The next slot is the first channel: Enter plays it by (playlistId, channelId).
        key(Key.DirectionDown)
        key(Key.Enter)
        assertEquals(listOf(first.playlistId to first.channelId), played)

        // The last slot adds the first playable channel to the favourites.
        repeat(vm.state.value.channels.size) { key(Key.DirectionDown) }
        key(Key.Enter)
        rule.onNodeWithText("Added to Favorites").assertExists()
        // The favourite flag is written asynchronously, so the database is polled until the row
        // shows it.
        waitFor { runBlocking { db.channelDao().getByUid(first.channelUid!!)!!.isFavorite } }
    }

    @Test
    fun withoutAMatchedChannelThePageSaysSoAndOffersNoFavourite() {
        // A separate empty database means neither the matcher nor the view model finds any of the
        // event's channels.
        val empty = inMemoryDb()
        val unmatched = ChannelRepositoryImpl(empty.channelDao(), empty.categoryDao())
        val vm = AnnouncementDetailViewModel("ev-1", repository, matcherOn(unmatched), scheduler, unmatched)
        val played = mutableListOf<Pair<Long?, String?>>()
        rule.setContent { ChannelDetails({}, { pid, cid -> played += pid to cid }, vm) }
        waitFor { !vm.state.value.loading }
        rule.onNodeWithText("This event may not be available in your current playlists.").assertExists()
        // No text containing "Add" means the favourites row is absent altogether, not just
        // disabled.
        rule.onNodeWithText("Add", substring = true).assertDoesNotExist()

        // Down past every channel stays on the last one; Enter on a channel that is not in the
        // user's playlists plays nothing.
        repeat(vm.state.value.channels.size + 2) { key(Key.DirectionDown) }
        key(Key.Enter)
        assertEquals(emptyList<Pair<Long?, String?>>(), played)
    }

    @Test
    fun theFocusedRowStaysInView() {
        // The event is broadcast on more channels than the screen holds.
        val data = kotlin.io.path.createTempDirectory("backend").toFile()
        java.io.File("stubs/servers/backend/data").copyRecursively(data)
        // Builds twelve extra broadcasts, b3 to b14, with positions 3 to 14. Each one starts with
        // a comma so it can be appended inside the JSON array.
        val more = (3..14).joinToString("") { ",{\"id\":\"b$it\",\"name\":\"Channel $it\",\"position\":$it}" }
        // The extra entries are spliced in before the array that ends with a position-1 entry
        // closes. If that text is absent, the file stays unchanged and the wait for 14 channels
        // fails.
        java.io.File(data, "announcements.json").apply { writeText(readText().replace("\"position\":1}]", "\"position\":1}$more]")) }
        // use closes this second backend when the block ends, even if an assertion throws.
        startBackend(data).use {
            val events = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1"))
            val vm = AnnouncementDetailViewModel("ev-1", events, matcher, scheduler, channels)
            rule.setContent { ChannelDetails({}, { _, _ -> }, vm) }
            // The count of 14 is the stub's own broadcasts plus the twelve added above.
            waitFor { !vm.state.value.loading && vm.state.value.channels.size == 14 }
            // Down to the last slot, "Add … to Favorites", below the header and the channels.
            repeat(vm.state.value.channels.size + 1) { key(Key.DirectionDown) }
            // The condition is already true, so this only idles the looper and Compose once more,
            // letting the scroll settle.
            waitFor { true }
            val screen = rule.onRoot().getBoundsInRoot()
            // Unclipped bounds report the row's full extent even when part of it is scrolled off,
            // so the check fails unless the whole row is on screen.
            val row = rule.onNodeWithText("to Favorites", substring = true).getUnclippedBoundsInRoot()
            assertTrue("$row in $screen", row.top >= screen.top && row.bottom <= screen.bottom)
        }
    }
}
