package announcement

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.onFocusChanged
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import app.tv.theme.AppColors
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderState
import app.announcement.reminder.ReminderStore
import app.guide.ui.LiveTvFixture
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.ui.channel.AnnouncementOverlay
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.ChannelMatcher
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.announcement.refusedDeviceProfile
import com.telvivik.player.data.license.backendApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J2 on screen: the start-up popup over the app (AppRoot's overlay) with its view model built as the DI builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementPopupScreenTest {
    @get:Rule val compose = createComposeRule()
    private val live = LiveTvFixture()

    private var shownVm: SearchViewModel? = null

    // The popup's work is cancelled first: a store write it queues on the main thread after the test would never run
    // (the looper is reset) and would hold the store for the next test.
    @After fun stop() {
        shownVm?.viewModelScope?.cancel()
        live.close()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private val moreInfo = mutableListOf<String>()
    private lateinit var nav: NavHostController

    /** The ids the backend stand-in was told of with [status]. */
    private fun acks(status: String) = live.backend!!.posted("api/app/announcements/acknowledge")
        .filter { it["deliveryStatus"]!!.jsonPrimitive.content == status }.map { it["announcementId"]!!.jsonPrimitive.content }

    private fun showOverlay(beneath: @Composable () -> Unit = {}): SearchViewModel {
        val access = live.guard().appAccessManager
        runBlocking {
            live.context.announcementStore.edit { it.clear() }
            live.context.announcementPrefsStore.edit { it.clear() }
        }
        val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(live.context), refusedDeviceProfile("dev-1"))
        val manager = AnnouncementManager(repository, AnnouncementPrefsRepository(live.context))
        val vm = SearchViewModel(
            ChannelMatcher(live.channels, live.settings, access), manager,
            EventReminderScheduler(live.context, ReminderStore(live.context)), ReminderState(),
        )
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") { composable("home") {}; composable("settings") {} }
            beneath()
            AnnouncementOverlay(vm, nav, onMoreInfo = { moreInfo += it })
        }
        shownVm = vm
        return vm
    }

    @Test
    fun requiredNoticeStaysThroughBackAndItsAcknowledgementBringsTheNextOne() {
        val vm = showOverlay()
        runUntil { shown("Maintenance tonight") && shown("OK") }
        compose.onRoot().performKeyInput { pressKey(Key.Back) }
        compose.waitForIdle()
        assertEquals("a-maint", vm.current.value!!.id)
        // Its message row, focused first, doesn't dismiss it either (dismissible: false).
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        assertEquals("a-maint", vm.current.value!!.id)

        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { shown("Title fight") }
        assertEquals("a-fight", vm.current.value!!.id)
    }

    @Test
    fun eventPopupSetsAReminderAndOpensMoreInfoReportingEachButton() {
        val vm = showOverlay()
        runUntil { shown("Maintenance tonight") && shown("OK") }
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { shown("Title fight") && shown("More info") }

        // Reminder (the third button), then its first offset: scheduled and reported.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { shown("At start time") }
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        runUntil { vm.reminderSet.value && "a-fight" in acks("REMINDER_SET") && shown("Reminder set") }

        // More info: the click is reported and the event page asked for.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { "a-fight" in acks("ACTION_CLICKED") }
        assertEquals(listOf("ev-1"), moreInfo)
    }

    @Test
    fun noticeMessageRowFollowsItsLink() {
        // The sample's maintenance notice (with its link), made dismissible: only then does its row act.
        val data = java.nio.file.Files.createTempDirectory("backend").toFile()
        java.io.File("stubs/servers/backend/data").copyRecursively(data)
        java.io.File(data, "announcements.json").let { it.writeText(it.readText().replace("\"dismissible\":false", "\"dismissible\":true")) }
        live.backend = stubs.backend.BackendStub(data).also { System.setProperty("telvivik.backend.url", it.baseUrl) }
        val vm = showOverlay()
        runUntil { shown("Maintenance tonight") && shown("OK") }
        // The message row (first) dismisses the notice, then opens its link telvivik://settings/playlists.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        runUntil { nav.currentDestination?.route == "settings" }
        runUntil { vm.current.value?.id != "a-maint" }
    }

    @Test
    fun noticeTakesTheFocusBackFromTheScreenBeneathAndItsTitleIsReadable() {
        val beneath = FocusRequester()
        var keysBeneath = 0
        val vm = showOverlay { Box(Modifier.size(10.dp).focusRequester(beneath).focusable().onKeyEvent { keysBeneath++; true }) }
        runUntil { shown("Maintenance tonight") && shown("OK") }
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Maintenance tonight").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(AppColors.textPrimary, layouts.single().layoutInput.style.color)

        // The screen beneath takes the focus (as the tutorial does when it opens); the notice's keys still reach it.
        compose.runOnIdle { beneath.requestFocus() }
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { shown("Title fight") }
        assertEquals(0, keysBeneath)
    }

    @Test
    fun noticeKeepsTheFocusWhenTheScreenBeneathAsksForItWithinTheSameFrame() {
        // As the tutorial beneath does on a loaded machine: each time the notice takes the focus, the screen beneath asks
        // for it again before the next frame (ten times), so the notice's gain and loss fall in one frame.
        val beneath = FocusRequester()
        var asks = 0
        var keysBeneath = 0
        showOverlay {
            val scope = rememberCoroutineScope()
            Box(Modifier.size(10.dp).focusRequester(beneath)
                .onFocusChanged { if (!it.isFocused && asks in 1..10) { asks++; scope.launch { beneath.requestFocus() } } }
                .focusable().onKeyEvent { keysBeneath++; true })
            LaunchedEffect(Unit) { beneath.requestFocus(); asks = 1 }
        }
        runUntil { shown("Maintenance tonight") && asks > 10 }
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        runUntil { shown("Title fight") }
        assertEquals(0, keysBeneath)
    }
}
