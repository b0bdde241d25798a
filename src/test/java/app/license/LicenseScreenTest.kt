/*
 * Clears the stored licence data, imports a provider playlist through the shared fixture and
 * builds ReminderViewModel from the fixture's guard, then renders ReminderScreen with counters for
 * its two callbacks. The test presses Refresh License and waits for the refresh to finish. It then
 * checks the block reason and that app access is no longer allowed. Last, it copies the device ID
 * to the clipboard and confirms that Add Playlist fires only the add callback.
 */
package app.license

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import app.events.ReminderScreen
import app.guide.ui.LiveTvFixture
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.ui2.ReminderViewModel
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.licenseStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K4: the licence screen (route `license`) with its view model built as the DI builds it; the licence server refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenseScreenTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Supplies the context, the playlists and the guard used below, and is closed after every
     * test.
     */
    private val live = LiveTvFixture()

    @After fun stop() = live.close()

    /**
     * Uses onAllNodesWithText so the check yields false on zero matches and true on several,
     * instead of failing as a single-node lookup would.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun refusedDeviceSeesItsStatusAndIdAndCanOnlyAddAPlaylistOrLeave() {
        // Clearing before the guard is built keeps licence state from an earlier test from
        // carrying in.
        runBlocking { live.context.licenseStore.edit { it.clear() } }
        live.importProvider()
        val guard = live.guard()
        val vm = ReminderViewModel(live.context, guard.licenseManager, guard, accountChecker(live.playlists, reporter(live.context)))
        // The first screen lambda counts leaves and the second counts adds, as the final asserts
        // rely on.
        var added = 0
        var left = 0
        compose.setContent { ReminderScreen({ left++ }, { added++ }, vm) }

        // The device ID is on screen before any refresh has run.
        assertTrue(shown(vm.deviceId.value))
        compose.onNodeWithText("Refresh License").performScrollTo().performClick()
        // Waiting on both conditions ensures the status is read only after the refresh has
        // completed, not while it is in flight.
        runUntil { shown("Last checked") && !vm.refreshing.value }
        // The per-host check is refused as an ended trial; the app-wide decision locks the device.
        assertEquals(BlockReason.EXTERNAL_TRIAL_EXPIRED, vm.status.value.reason)
        assertTrue(shown("Trial expired"))
        assertFalse(guard.appAccessManager.access.value.allowed)

        compose.onNodeWithText("Copy Device ID").performScrollTo().performClick()
        // primaryClip is forced non-null, so the test fails here if the button copied nothing.
        val clip = (live.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(vm.deviceId.value, clip.getItemAt(0).text.toString())

        compose.onNodeWithText("Add Playlist").performScrollTo().performClick()
        assertEquals(1, added)
        assertEquals(0, left)
    }
}
