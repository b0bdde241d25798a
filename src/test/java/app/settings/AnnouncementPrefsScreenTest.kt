/*
 * Shows the settings route with the announcement section open and checks its switches and buttons
 * against the preferences repository and announcement manager taken from the same application
 * component. build clears both announcement stores and starts the backend server. It then builds
 * the graph, places the graph's AnnouncementPrefsViewModel in a store owner the composition uses,
 * and opens the section. waitFor repeats a suspending read off the main thread until a condition
 * holds. Each test ends by closing the rig and the backend.
 */
package app.settings

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import announcement.AnnouncementPrefsViewModel
import app.injection.ApplicationComponent
import app.injection.ViewModelComponentImpl
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefs
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.license.startBackend
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** I20: the settings section's announcement preferences, on the view model the DI graph builds (FactoryProvider case 0). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementPrefsScreenTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var rig: SettingsRig
    private lateinit var backend: BackendStub
    private lateinit var prefs: AnnouncementPrefsRepository
    private lateinit var manager: AnnouncementManager

    @Before fun build() {
        rig = SettingsRig()
        // The backend records what is posted to it, which the refresh test counts.
        backend = startBackend()
        runBlocking {
            // Both stores are cleared, so the preferences start at their defaults and no
            // announcement stays marked read from an earlier test.
            rig.context.announcementStore.edit { it.clear() }
            rig.context.announcementPrefsStore.edit { it.clear() }
        }
        val graph = ApplicationComponent(ApplicationContextModule(rig.context))
        // The graph hands out the providers' types. The casts reach the concrete classes whose
        // flows and repository the tests read.
        prefs = graph.announcementPrefsProvider.get() as AnnouncementPrefsRepository
        manager = graph.announcementApiProvider.get() as AnnouncementManager
        // A map from view model class to its provider, built with an empty SavedStateHandle.
        val models = ViewModelComponentImpl(graph, null, SavedStateHandle()).hiltViewModelMap
        // The section's hiltViewModel() finds the graph's view model in the owner's store, as Hilt's factory leaves it.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Getting the view model here stores it in the owner's store under its class. The
        // section's lookup in the composition then gets this same instance instead of creating
        // one.
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = models[modelClass]!!.get() as T
        })[AnnouncementPrefsViewModel::class.java]
        // Resets the shared dialog state, so no dialog carries over from an earlier test.
        ComposeWidgets.dialog.value = null
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                SettingsRouteScreen({}, {}, {}, {}, {}, {}, {}, {}, rig.vm)
            }
        }
        click("Announcements")
    }

    @After fun clear() { rig.close(); backend.close() }

    private fun click(row: String) {
        // Scrolls first because the row may lie below the visible part of the list.
        compose.onNodeWithText(row).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Reads through rig.call, so the suspending read runs off the main thread while the main
     * looper turns. After 30 seconds it returns the last value without failing, and the caller's
     * assert decides.
     */
    private fun <T> waitFor(read: suspend () -> T, done: (T) -> Boolean): T {
        var value = rig.call(read)
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(value) && System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            value = rig.call(read)
        }
        return value
    }

    @Test
    fun switchesWriteTheirOwnKeys() {
        for (row in listOf("Enable announcement dialogs", "Show announcements on startup", "PPV event reminders",
                "Home unread badge", "Hide promotional announcements")) {
            click(row)
        }
        // Defaults are on, promotions shown: each switch flipped its own flag.
        assertEquals(AnnouncementPrefs(false, false, false, false, true),
            waitFor({ prefs.prefs.first() }) { it == AnnouncementPrefs(false, false, false, false, true) })
    }

    @Test
    fun refreshNowAsksTheBackendAndClearMarksEverythingUnread() {
        // Counts the earlier check posts, so the assert below passes only if the click adds at
        // least one.
        val checks = backend.posted("api/app/announcements/check").size
        click("Refresh announcements now")
        waitFor({ manager.current.value }) { it != null }
        assertTrue(backend.posted("api/app/announcements/check").size > checks)
        assertNotNull(manager.current.value)

        // Takes the first status and records an impression for its announcement, which marks it
        // read before the clear button is tried.
        val read = rig.call { manager.loadStatuses(true) }.first()
        rig.call { manager.repository.recordImpression(read.announcement) }
        assertTrue(rig.call { manager.loadStatuses(true) }.any { it.isRead })
        click("Clear read announcements")
        // Waits until every status is unread, then asserts on the list that was returned.
        assertTrue(waitFor({ manager.loadStatuses(true) }) { list -> list.none { it.isRead } }.none { it.isRead })
    }
}
