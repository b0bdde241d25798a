/*
 * Drives the announcement centre's screen through AnnouncementsRoute inside a NavHost, with D-pad
 * key presses against a stub backend. Each test builds its own repository, manager and view model
 * on the test context. It passes the view model in through a factory whose initializer returns
 * that same instance, so the test can read its state. Placeholder destinations for event/{eventId}
 * and settings print text, so a successful navigation is seen as that text appearing. The backend
 * is closed after each test.
 */
package announcement

import com.telvivik.player.data.announcement.refusedDeviceProfile
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.ui.input.key.Key
import app.announcements.AnnouncementFilter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderStore
import app.announcement.reminder.reminderStore
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.ui.channel.AnnouncementsRoute
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J3 on screen: route `announcements` lists the backend's announcements; opening a PPV card marks it read and leads to its event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementCentreScreenTest {
    /**
     * The compose rule hosts the content and sends the key input.
     */
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()

    /**
     * Closes the stub backend after each test, so the next test starts its own.
     */
    @After fun stop() = backend.close()

    /**
     * Matches any node whose text contains the given text, so partial titles count.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun centreListsAnnouncementsAndOpensAnEventFromItsCard() {
        // The announcement, preference and reminder stores are cleared before the view model is
        // built, so all three announcements start unread with no reminders.
        runBlocking {
            context.announcementStore.edit { it.clear() }
            context.announcementPrefsStore.edit { it.clear() }
            context.reminderStore.edit { it.clear() }
        }
        val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1"))
        // Built outside composition, so the test and the screen share one instance.
        val vm = AnnouncementCenterViewModel(AnnouncementManager(repository, AnnouncementPrefsRepository(context)), EventReminderScheduler(context, ReminderStore(context)))
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "announcements") {
                // The factory's initializer returns the test's view model instead of creating a
                // new one.
                composable("announcements") { AnnouncementsRoute(nav, viewModel(factory = viewModelFactory { initializer { vm } })) }
                // Shows the eventId argument, so a navigation to event/ev-1 appears as the text
                // "event ev-1".
                composable("event/{eventId}") { Text("event " + it.arguments?.getString("eventId")) }
            }
        }
        // Waits until all three titles are on screen.
        runUntil { shown("Maintenance tonight") && shown("Title fight") && shown("Half price") }
        // Nothing has been opened yet, so all three announcements are still unread.
        assertEquals(3, vm.state.value.unreadCount)

        // Focus starts on the first card; Down moves to the second card (Title fight) and Center
        // opens it.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        // Opening the card marks it read (3 to 2) and shows the detail dialog.
        runUntil { vm.state.value.unreadCount == 2 && shown("Event details") }
        // Opening the card also acknowledges a-fight to the backend.
        assertTrue(backend.posted("api/app/announcements/acknowledge").any { it["announcementId"]!!.jsonPrimitive.content == "a-fight" })

        // The detail card is a dialog of its own; its first row is the event.
        compose.onAllNodes(isRoot()).onLast().performKeyInput { pressKey(Key.DirectionCenter) }
        // Pressing Center on the event row navigates to event/ev-1.
        runUntil { shown("event ev-1") }
        // Confirms the event page is shown once the wait ends.
        assertTrue(shown("event ev-1"))
    }

    @Test
    fun aNoticeCardsLinkRowOpensItsTarget() {
        // Only the announcement store is cleared in this test.
        runBlocking { context.announcementStore.edit { it.clear() } }
        val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1"))
        val vm = AnnouncementCenterViewModel(AnnouncementManager(repository, AnnouncementPrefsRepository(context)), EventReminderScheduler(context, ReminderStore(context)))
        // The controller is assigned during composition, so the test can read the current route
        // afterwards.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "announcements") {
                composable("announcements") { AnnouncementsRoute(nav, viewModel(factory = viewModelFactory { initializer { vm } })) }
                composable("settings") { Text("settings page") }
            }
        }
        // Focus starts on the first card, the maintenance notice.
        runUntil { shown("Maintenance tonight") }
        // The maintenance notice's card, then its link row (telvivik://settings/playlists).
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        // A second root node means the detail dialog is now showing.
        runUntil { compose.onAllNodes(isRoot()).fetchSemanticsNodes().size > 1 }
        // Center goes to the last root, the dialog, whose first row is the link.
        compose.onAllNodes(isRoot()).onLast().performKeyInput { pressKey(Key.DirectionCenter) }
        runUntil { shown("settings page") }
        // The link ends on the settings destination.
        assertEquals("settings", nav.currentDestination?.route)
    }

    @Test
    fun importantFilterKeepsTheNoticesThatAskForAttention() {
        runBlocking { context.announcementStore.edit { it.clear() } }
        val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), refusedDeviceProfile("dev-1"))
        val vm = AnnouncementCenterViewModel(AnnouncementManager(repository, AnnouncementPrefsRepository(context)), EventReminderScheduler(context, ReminderStore(context)))
        // The screen here is given a bare nav controller with no NavHost, since this test only
        // checks filtering.
        compose.setContent { AnnouncementsRoute(rememberNavController(), viewModel(factory = viewModelFactory { initializer { vm } })) }
        runUntil { shown("Maintenance tonight") && shown("Half price") }
        // The filter is set on the view model directly, not through keys.
        vm.setFilter(AnnouncementFilter.IMPORTANT)
        // The same check serves as the wait condition and as the final assertion: only the
        // maintenance notice remains.
        val important = { shown("Maintenance tonight") && !shown("Title fight") && !shown("Half price") }
        runUntil(important)
        assertTrue(important())
    }
}
