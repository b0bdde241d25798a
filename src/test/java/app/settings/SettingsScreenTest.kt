/*
 * Drives the settings route screen through Compose UI tests on Robolectric, with a fresh
 * SettingsRig per test that supplies the view model, database, settings store and playlist
 * repository. Each test works the screen the way a user would, with clicks, D-pad key presses and
 * focus requests. It then checks the effect in the stored settings, the database or the opened
 * navigation log. Writes land asynchronously, so checks poll through stored, waitUntil or
 * rig.await instead of reading once.
 */
package app.settings

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsActions
import app.model.ProxyConfig
import app.model.ProxyType
import com.telvivik.player.data.local.entity.PlaylistEntity
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I2, I3, I5, I6, I7, I9, I10, I16, D7: the settings screen as the settings route shows it, on the view model as the DI builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsScreenTest {
    /**
     * Hosts the composition and its test clock; build sets its content once at the start of each
     * test.
     */
    @get:Rule val compose = createComposeRule()
    /**
     * Navigation log: each route callback handed to SettingsRouteScreen appends its route name
     * here, so a test asserts navigation by comparing this list, for example listOf("repair")
     * after tapping Playlist Repair.
     */
    private val opened = ArrayList<String>()
    /**
     * Replaced in build before every test and closed in clear after it, so no database or store
     * state carries over; the getters below read through it and throw if used before build runs.
     */
    private lateinit var rig: SettingsRig
    private val vm get() = rig.vm
    private val db get() = rig.db
    private val settings get() = rig.settings
    private val playlists get() = rig.playlists

    @Before fun build() {
        rig = SettingsRig()
        // The dialog holder lives outside the composition, so a dialog left open by an earlier
        // test would otherwise still be set; clearing it starts each test with no dialog showing.
        ComposeWidgets.dialog.value = null
        compose.setContent {
            // The lambdas are positional and map in order to back, add, import, dvr, dvr/storage,
            // edit with a playlist id, repair and tutorial; those strings are what the opened list
            // records.
            SettingsRouteScreen(
                { opened += "back" }, { opened += "add" }, { opened += "import" }, { opened += "dvr" }, { opened += "dvr/storage" },
                { id -> opened += "edit/$id" }, { opened += "repair" }, { opened += "tutorial" }, vm,
            )
        }
    }

    @After fun clear() = rig.close()

    /**
     * Runs a suspending DAO or store call to completion on the test thread through the rig, so
     * plain test code can use it.
     */
    private fun <T> call(block: suspend () -> T): T = rig.call(block)

    /** Waits until the stored settings satisfy [done]. */
    private fun stored(done: (app.model.AppSettings) -> Boolean): Boolean {
        // Polls for up to 30 seconds of wall-clock time, reading the latest stored settings each
        // round and letting Compose go idle between reads so UI-triggered writes can finish. It
        // returns false on timeout, so the caller's assertTrue fails instead of hanging.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (done(call { settings.settingsFlow.first() })) return true
            compose.waitForIdle()
        }
        return false
    }

    private fun open(section: String) {
        // Scrolls the section button into view before clicking, then waits for idle so the
        // section's rows are composed before the next lookup.
        compose.onNodeWithText(section).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Shows a section as the D-pad does: its button takes the focus. */
    private fun focusSection(section: String) {
        // Takes the first match because the section name can sit on more than one node, and
        // onNodeWithText fails when several nodes match.
        compose.onAllNodes(hasText(section))[0].performSemanticsAction(SemanticsActions.RequestFocus)
        compose.waitForIdle()
    }

    private fun click(row: String) {
        compose.onNodeWithText(row).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun appearanceAndPlaybackSwitchesWriteTheStore() {
        // Smooth scrolling is reachable without opening any section, and one click must store
        // false, so it starts on; Hardware decoding needs the Playback section opened first.
        click("Smooth scrolling")
        assertTrue(stored { !it.smoothScrolling })
        open("Playback")
        click("Hardware decoding")
        assertTrue(stored { !it.hardwareDecoding })
    }

    @Test
    fun playlistRowsSwitchPlaylistsAndLinksNavigate() {
        // One is active and Two is not; insert returns the new row id, which is kept for Two so it
        // can be looked up after the switch.
        call { db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "http://a", isActive = true)) }
        val two = call { db.playlistDao().insert(PlaylistEntity(name = "Two", type = "M3U", url = "http://b", isActive = false)) }
        open("Playlists")
        // The playlist rows load from the database asynchronously, so the test waits for Two's row
        // before clicking it.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Two")).fetchSemanticsNodes().isNotEmpty() }
        click("Two")
        // Re-reads from the repository on each call, so the same lambda can be polled by rig.await
        // and then asserted once more.
        val switched = { call { playlists.getPlaylist(two)!!.isActive } }
        rig.await(switched)
        assertTrue(switched())
        click("Playlist Repair")
        // Only the repair link has fired; tapping a playlist row switches the active playlist
        // without navigating.
        assertEquals(listOf("repair"), opened)
    }

    @Test
    fun networkTorRowSetsTheProxy() {
        open("Network")
        // The VPN status replaces "Checking…" once the section's network read (CacheClearJob) reports.
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Network type")).fetchSemanticsNodes().isNotEmpty() }
        click("Use Tor (127.0.0.1:9050)")
        assertTrue(stored { it.network.proxy == ProxyConfig(ProxyType.TOR, "127.0.0.1", 9050) })
        // Turning Tor off is checked by type alone: DISABLED, with host and port left unchecked.
        click("Turn off Tor")
        assertTrue(stored { it.network.proxy.type == ProxyType.DISABLED })
        // Neither Tor row closes the screen, because the back callback never ran.
        assertFalse(opened.contains("back"))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun lockedSettingsOpenOnlyWithThePin() {
        // The lock is switched on only after a PIN is set, and stored waits for both the lock flag
        // and the PIN hash to persist before the lock screen is expected.
        vm.setPin("5555")
        vm.setLockSettings(true)
        assertTrue(stored { it.lockSettings && it.parentalPinHash != null })
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Settings locked")).fetchSemanticsNodes().isNotEmpty() }
        // The keypad starts on the "5" key; four presses enter 5555.
        repeat(4) {
            // Each DirectionCenter press enters the focused key; waiting for idle after each press
            // lets the keypad take the digit before the next one.
            compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
            compose.waitForIdle()
        }
        // The lock screen goes away once the four entered digits match the stored PIN.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Settings locked")).fetchSemanticsNodes().isEmpty() }
    }

    @OptIn(ExperimentalTestApi::class)
    private fun press(key: Key) {
        // The key event goes to the root and reaches whatever node holds focus; waiting for idle
        // lets the result compose.
        compose.onRoot().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    @Test
    fun pickersOpenAtOnceWithTheirChoicesAndClearsAskFirst() {
        // Focus animation: all three strengths; Low is stored under its key.
        click("Focus animation strength")
        // The picker opened straight away on the click, with Normal among its choices and no
        // confirmation dialog in between.
        compose.onNodeWithText("Normal").assertExists()
        // The picker starts on the current Normal, and two presses up reach Low; the stored value
        // is the key LOW, not the shown label.
        press(Key.DirectionUp); press(Key.DirectionUp); press(Key.DirectionCenter)
        assertTrue(stored { it.focusAnimStrength == "LOW" })
        // Wallpapers: the presets after "No wallpaper"; the first is stored and named on its row.
        click("Home wallpaper")
        compose.onNodeWithText("Graphite").assertExists()
        // One press down moves from No wallpaper to the first preset; the stored value only has to
        // start with that preset's url.
        press(Key.DirectionDown); press(Key.DirectionCenter)
        assertTrue(stored { it.homeWallpaper?.startsWith(app.wallpaper.Wallpapers.all.first().url) == true })
        compose.onNodeWithText(app.wallpaper.Wallpapers.all.first().name).assertExists()
        // Audio language: English, then Auto again, which stores no code and reads "Auto".
        focusSection("Playback")
        click("Preferred audio language")
        // Down from Auto selects English, stored as the code en.
        press(Key.DirectionDown); press(Key.DirectionCenter)
        assertTrue(stored { it.preferredAudioLang == "en" })
        click("Preferred audio language")
        // Up from English goes back to Auto, which stores null.
        press(Key.DirectionUp); press(Key.DirectionCenter)
        assertTrue(stored { it.preferredAudioLang == null })
        // Exactly two nodes read Auto after the reset, one of them the audio language row showing
        // its value again.
        assertEquals(2, compose.onAllNodes(hasText("Auto")).fetchSemanticsNodes().size)
        // The guide interval picker starts on the current one (12 hours); the next one down is 24.
        focusSection("TV Guide")
        click("Auto refresh")
        // Picking an interval is not a clear, so no confirmation appears before the picker.
        compose.onNodeWithText("Are you sure?").assertDoesNotExist()
        press(Key.DirectionDown)
        press(Key.DirectionCenter)
        assertTrue(stored { it.epgRefreshHours == 24 })
        // A clear still asks first.
        click("Clear EPG cache")
        compose.onNodeWithText("Are you sure?").assertExists()
    }

    @Test
    fun aClosedDialogLeavesTheFocusOnItsRow() {
        focusSection("Appearance")
        // Focus goes straight to the Theme row and Center activates it, so the dialog is reached
        // by key, as a remote would do it.
        compose.onNodeWithText("Theme").performSemanticsAction(SemanticsActions.RequestFocus)
        compose.waitForIdle()
        press(Key.DirectionCenter)
        // The open dialog is read from the shared holder, which must hold a picker.
        assertTrue(ComposeWidgets.dialog.value is PickerState)
        press(Key.Back)
        // Back closes the picker, and focus must return to the row that opened it.
        compose.onNodeWithText("Theme").assertIsFocused()
        // The message after an action clears by itself.
        vm.freeMemory()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Memory cache cleared")).fetchSemanticsNodes().isNotEmpty() }
        // The test clock moves 3000 ms ahead, which must be enough for the message to time out and
        // disappear.
        compose.mainClock.advanceTimeBy(3000)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Memory cache cleared")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun lockedCategoriesListStaysOpenAndLocksACategoryAndDisabledRowsDoNothing() {
        // One active playlist with a channel and a News category, so the locked categories list
        // has exactly one row to show.
        val id = call { db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = "http://p", isActive = true)) }
        call { db.channelDao().upsertAll(listOf(com.telvivik.player.data.local.channel(id, "1", "News 1"))) }
        call { db.categoryDao().upsertCategories(listOf(com.telvivik.player.data.local.entity.CategoryEntity(playlistId = id, id = "News", name = "News"))) }
        focusSection("Parental controls")
        // Without a PIN the switches are off limits: no focus, no click.
        compose.onNodeWithText("Hide locked categories").assertIsNotEnabled()
        // Setting a PIN is what enables the parental rows checked as disabled above.
        vm.setPin("5555")
        assertTrue(stored { it.parentalPinHash != null })
        // The Locked categories row is focused and entered by key rather than clicked.
        compose.onNodeWithText("Locked categories").performSemanticsAction(SemanticsActions.RequestFocus)
        compose.waitForIdle()
        press(Key.DirectionCenter)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("News")).fetchSemanticsNodes().isNotEmpty() }
        // The list stays open, and its row locks the category.
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("← Back to Parental Controls").assertExists()
        compose.onNodeWithText("News").performSemanticsAction(SemanticsActions.RequestFocus)
        compose.waitForIdle()
        press(Key.DirectionCenter)
        // The lock is stored in the background.
        compose.waitUntil(10_000) { call { db.categoryDao().getLockedCategoryIds(id, "LIVE") }.contains("News") }
    }
}
