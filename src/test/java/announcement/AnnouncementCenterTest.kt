/*
 * Runs the announcement centre's view model against a backend stub from startBackend, using a real
 * repository, manager and reminder scheduler on the Robolectric context. Before each test the
 * announcement, preference and reminder stores are cleared, so the read and reminder state starts
 * empty. After each test the stores are settled and the backend is closed. The test schedules a
 * reminder first and only then builds the view model, so the first load already sees it.
 */
package announcement

import com.telvivik.player.data.announcement.refusedDeviceProfile
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderStore
import app.announcement.reminder.reminderStore
import app.announcements.AnnouncementFilter
import app.announcements.AnnouncementTargetState
import app.announcements.ChannelInfo
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.AnnouncementStateProvider
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.telvivik.player.data.settings.settleStores

/** J3: the announcement centre lists the backend's announcements with read and reminder state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementCenterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    private val profile = refusedDeviceProfile("dev-1")
    private val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), profile)
    private val manager = AnnouncementManager(repository, AnnouncementPrefsRepository(context))
    private val scheduler = EventReminderScheduler(context, ReminderStore(context))

    @Before fun clearStores() = runBlocking {
        context.announcementStore.edit { it.clear() }
        context.announcementPrefsStore.edit { it.clear() }
        context.reminderStore.edit { it.clear() }
        Unit
    }
    /**
     * settleStores runs before backend.close().
     */
    @After fun stop() { settleStores(context); backend.close() }

    /**
     * Polls every 10 ms and idles the main looper so the view model's posted work runs. It stops
     * once the state is neither loading nor refreshing, or after 30 s, and returns the state it
     * has then, so a timeout shows up as a failed assertion.
     */
    private fun AnnouncementCenterViewModel.awaitLoaded(): AnnouncementCenterState {
        val deadline = System.currentTimeMillis() + 30_000
        while ((state.value.phase == LoadPhase.LOADING || state.value.refreshing) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun centreListsAnnouncementsWithReminderAndMarksThemRead() = runBlocking {
        val fight = repository.fetchAnnouncementById("ev-1")!!
        // The reminder is stored before the view model exists, so it must appear in the first
        // load.
        scheduler.scheduleEvent(fight.event!!, fight.id, ChannelInfo.AT_TIME)

        val vm = AnnouncementCenterViewModel(manager, scheduler)
        val loaded = vm.awaitLoaded()
        assertEquals(LoadPhase.SUCCESS, loaded.phase)
        assertEquals(listOf("a-maint", "a-fight", "a-promo"), loaded.items.map { it.announcement.id })
        // Only the second item, a-fight, carries the reminder scheduled above.
        assertEquals(listOf(false, true, false), loaded.items.map { it.reminderSet })
        // With the stores cleared, all three announcements start unread.
        assertEquals(3, loaded.unreadCount)

        vm.setFilter(AnnouncementFilter.PPV)
        assertEquals(AnnouncementFilter.PPV, vm.state.value.filter)

        // Marking the second item lowers the unread count from 3 to 2 and posts a SEEN
        // acknowledgement for a-fight.
        markCurrentChannel(vm, loaded.items[1])
        assertEquals(2, vm.state.value.unreadCount)
        assertTrue(backend.posted("api/app/announcements/acknowledge")
            .any { it["announcementId"]!!.jsonPrimitive.content == "a-fight" && it["deliveryStatus"]!!.jsonPrimitive.content == "SEEN" })

        // A forced refresh asks the backend again and keeps the chosen filter.
        val checks = backend.posted("api/app/announcements/check").size
        // The check count is taken just before the refresh, so exactly one more check post proves
        // a new request was made.
        vm.refresh(force = true)
        vm.awaitLoaded()
        assertEquals(checks + 1, backend.posted("api/app/announcements/check").size)
        assertEquals(AnnouncementFilter.PPV, vm.state.value.filter)
        // The read mark survives the refresh, so the count stays at 2.
        assertEquals(2, vm.state.value.unreadCount)
    }
}
