/*
 * Tests the start-up announcement popup and the event detail page against a backend started per
 * test, with a fresh in-memory channel database. The popup's SearchViewModel walks the
 * announcement queue through AnnouncementManager, and ChannelMatcher resolves each event's
 * broadcasts to the two seeded channels. The detail view model loads one event by id through the
 * same repository and matcher. Each test polls view-model state while idling the Robolectric main
 * looper, because the view models do their work on the main thread.
 */
package announcement

import com.telvivik.player.data.announcement.refusedDeviceProfile
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderState
import app.announcement.reminder.ReminderStore
import app.announcement.reminder.reminderStore
import app.announcements.AnnouncementTargetState
import app.announcements.MatchTier
import app.model.Playlist
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.AnnouncementStateProvider
import com.telvivik.player.data.announcement.ChannelMatcher
import com.telvivik.player.data.announcement.announcementPrefsStore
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.telvivik.player.data.settings.settleStores

/** J2 and J5: the start-up popup and the event page, with their channels matched in the user's playlists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementPopupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test gets its own backend, and stop
     * closes it.
     */
    private val backend = startBackend()
    private val profile = refusedDeviceProfile("dev-1")
    private val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), profile)
    private val manager = AnnouncementManager(repository, AnnouncementPrefsRepository(context))
    private val scheduler = EventReminderScheduler(context, ReminderStore(context))
    private val db = inMemoryDb()
    private val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    /**
     * ChannelMatcher reads from the same `channels` repository that seed fills. Its access manager
     * is built over an empty playlist list and the device's own identity and tamper checks.
     */
    private val matcher = LicenseRepository(context).let { repo ->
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
     * The three DataStores are cleared so that cached announcements, popup progress and reminders
     * from an earlier test cannot change which item comes first. The playlist id that insert
     * returns is the one the channels are stored under, and it is 1 in a fresh database, which is
     * why the tests expect uids "1:101" and "1:102".
     */
    @Before fun seed() = runBlocking {
        context.announcementStore.edit { it.clear() }
        context.announcementPrefsStore.edit { it.clear() }
        context.reminderStore.edit { it.clear() }
        val p = db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "u", isActive = true))
        db.channelDao().upsertAll(listOf(channel(p, "101", "Fight Channel"), channel(p, "102", "Sports Two")))
        // An explicit Unit keeps the method's return type void, as JUnit requires of @Before
        // methods, whatever the last DAO call returns.
        Unit
    }
    /**
     * The stores are settled before the backend goes away, so pending writes finish inside this
     * test.
     */
    @After fun stop() { settleStores(context); backend.close() }

    /**
     * The loop idles the main looper on each pass, so coroutines the view models post there can
     * run, and sleeps 10 ms so IO threads can make progress. It gives up silently after 30 s and
     * leaves the failure to the following assertion.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs a suspend call off the main thread while the main looper keeps running the view model. */
    private fun <T> call(block: suspend () -> T): T {
        // If the block ran in runBlocking on the main thread, any main-dispatched work it waits on
        // could never run, and the test would deadlock.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        await { job.isCompleted }
        // By now the job has normally finished, so this returns at once with its value, or
        // rethrows the block's exception.
        return runBlocking { job.await() }
    }

    @Test
    fun popupShowsTheQueueAndMatchesTheEventsChannels() {
        val vm = SearchViewModel(matcher, manager, scheduler, ReminderState())
        // The queue loads asynchronously, so current starts out null.
        await { vm.current.value != null }
        assertEquals("a-maint", vm.current.value!!.id)
        // Completing the maintenance item advances the queue to the fight event. Waiting for two
        // channels, rather than for the id, also waits for matching to finish.
        call { manager.completeCurrent { } }
        await { vm.channels.value.size == 2 }
        assertEquals("a-fight", vm.current.value!!.id)
        // Both broadcasts match the seeded channels in playlist 1, so each row is MATCHED with the
        // uid "playlistId:channelId".
        assertEquals(setOf(MatchTier.MATCHED to "1:101", MatchTier.MATCHED to "1:102"), vm.channels.value.map { it.matchTier to it.channelUid }.toSet())
        call { vm.openMatchedChannel(1, "101") }
        assertEquals(1L to "101", vm.openChannel.value)
        // Dismissing moves on to the next item in the queue rather than closing the popup.
        call { vm.dismissAnnouncement() }
        assertEquals("a-promo", vm.current.value!!.id)
    }

    @Test
    fun eventPageLoadsTheEventWithItsChannels() {
        // Event id "ev-1" resolves to announcement "a-fight". reminderSet is false because seed
        // cleared the reminder store.
        val vm = AnnouncementDetailViewModel("ev-1", repository, matcher, scheduler, channels)
        await { !vm.state.value.loading }
        assertEquals("a-fight", vm.state.value.announcement!!.id)
        assertEquals(setOf("1:101", "1:102"), vm.state.value.channels.map { it.channelUid }.toSet())
        assertEquals(false, vm.state.value.reminderSet)

        // An unknown event id finishes loading with notFound set, instead of staying in the
        // loading state.
        val missing = AnnouncementDetailViewModel("nope", repository, matcher, scheduler, channels)
        await { !missing.state.value.loading }
        assertEquals(true, missing.state.value.notFound)
    }
}
