/*
 * Tests multiview's four-tile grid through TilesViewModel, built on the shared LiveTvFixture.
 * Tiles are assigned channels, and only the focused tile plays with sound. The layout is saved as
 * a comma-separated list of uids in the UI state and restored by a new view model. The channel
 * picker filters by favourites or category and asks for a PIN on locked categories. Players are
 * created per tile, so every view model that is opened is tracked and its controllers are released
 * after each test.
 */
package app.channel

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.channelgrid.TilesScreen
import app.guide.ui.LiveTvFixture
import app.guide.ui.LiveTvFixture.Companion.runUntil
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D9: multiview's four tiles through TilesViewModel as the DI builds it (FactoryProvider case 14). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiviewTest {
    @get:Rule val compose = createComposeRule()
    private val live = LiveTvFixture()
    /**
     * Every view model opened in a test is kept here, so stop can release the players of all its
     * tiles.
     */
    private val models = mutableListOf<TilesViewModel>()

    @After fun stop() {
        // Empty tiles are null and are skipped. Each remaining tile's player is released before
        // the fixture shuts down.
        models.flatMap { it.tilesFlow.value }.filterNotNull().forEach { it.controller.release() }
        live.close()
    }

    private fun open() = TilesViewModel(live.playlists, live.channels, live.epg, live.players, live.uiState, live.settings)
        .also { models += it }

    /**
     * Gives the player volume of each of the four slots, or null where the slot is empty.
     */
    private fun TilesViewModel.volumes() = tilesFlow.value.map { it?.controller?.player?.volume }

    @Test
    fun tilesPlayWithSoundOnTheFocusedOneAndComeBackWhenReopened() {
        LiveTvFixture.installAacDecoder()
        val id = live.importProvider()
        // Clearing the saved layout makes the new view model start with four empty tiles.
        runBlocking { live.uiState.setMultiviewUids(null) }
        val vm = open()
        runUntil { vm.playlistFlow.value != null }
        // Passing null loads channels from every category.
        val channels = runBlocking { vm.loadChannels(null) }
        assertEquals(listOf("101", "102", "201"), channels.map { it.id })

        vm.assignChannel(0, channels[0])
        vm.assignChannel(3, channels[2])
        // Slot 0 is focused at the start, so it plays at volume 1 while the other assigned tile is
        // muted. Focusing slot 3 swaps the two volumes.
        assertEquals(listOf(1f, null, null, 0f), vm.volumes())
        vm.focusTile(3)
        assertEquals(listOf(0f, null, null, 1f), vm.volumes())
        runUntil { vm.tilesFlow.value[0]!!.controller.state.value.isPlaying }
        assertTrue(vm.tilesFlow.value[0]!!.controller.state.value.isPlaying)
        // Playback reaches the fixture server, which must have received a request for channel
        // 101's stream path.
        assertTrue(live.server.requests.any { it.startsWith("/live/alice/secret/101.ts") })

        // Saved by uid under the multiview key; a removed tile leaves its slot empty.
        vm.assignChannel(1, channels[1])
        // Each of the four slots is saved in order as "playlistId:channelId", and an empty slot is
        // an empty string. Clearing slot 1 turns ",$id:102," into ",,".
        runUntil { runBlocking { live.uiState.multiviewUids.first() } == "$id:101,$id:102,,$id:201" }
        vm.clearTile(1)
        runUntil { runBlocking { live.uiState.multiviewUids.first() } == "$id:101,,,$id:201" }

        // A fresh view model reads the saved string back. Slot 0 is focused again, so the volumes
        // match the first layout.
        val again = open()
        runUntil { again.tilesFlow.value.count { it != null } == 2 }
        assertEquals(listOf("101", null, null, "201"), again.tilesFlow.value.map { it?.channel?.id })
        assertEquals(listOf(1f, null, null, 0f), again.volumes())
    }

    @Test
    fun favouritesAndCategoryPickThePickerList() {
        val id = live.importProvider()
        // Marks channel 201 as a favourite by its uid.
        runBlocking { live.db.channelDao().setFavoritesByIds(listOf("$id:201")) }
        val vm = open()
        runUntil { vm.playlistFlow.value != null }
        runBlocking {
            // "__favorites__" selects the favourites list, and "1" selects the category with id 1.
            assertEquals(listOf("201"), vm.loadChannels("__favorites__").map { it.id })
            assertEquals(listOf("101", "102"), vm.loadChannels("1").map { it.id })
        }
        // Loading picker lists never assigns a tile.
        assertNull(vm.tilesFlow.value.firstOrNull { it != null })
    }

    @Test
    fun gridScreenPicksAChannelForAnEmptySlotBehindTheCategoryPin() {
        val id = live.importProvider()
        runBlocking {
            live.uiState.setMultiviewUids(null)
            // Category "2" is locked for live channels. The PIN is stored as the SHA-256 of
            // "5555", written as lowercase hex with two digits per byte.
            live.db.categoryDao().setLockedCategories(id, "LIVE", listOf("2"))
            live.settings.setParentalEnabled(true)
            live.settings.setParentalPinHash(MessageDigest.getInstance("SHA-256").digest("5555".toByteArray()).joinToString("") { "%02x".format(it) })
        }
        val vm = open()
        // Waiting for parentalEnabled makes sure the picker sees the lock when it opens.
        runUntil { vm.playlistFlow.value != null && vm.settingsFlow.value?.parentalEnabled == true }
        compose.setContent { TilesScreen({}, vm) }
        compose.onNodeWithText("Multiview").assertExists()
        // The label reads "Slot 2", and the assertion at the end finds the channel in list index
        // 1.
        compose.onNodeWithText("Slot 2 \u00b7 OK to add a channel").performClick()
        runUntil { shown("City News") }
        // Key presses go to the picker's node, so they reach the picker rather than the grid
        // behind it.
        fun keys(keys: List<Key>) = compose.onNodeWithText("Choose a channel").performKeyInput { keys.forEach { pressKey(it) } }
        // Sports is locked: no channels until the PIN (the keypad starts on "5").
        keys(listOf(Key.DirectionDown))
        runUntil { shown("Locked category \u2014 press OK to enter your PIN") }
        keys(listOf(Key.DirectionCenter))
        runUntil { shown("Enter PIN") }
        // A wrong PIN ("6666") keeps the keypad open with its refusal; the right one opens the category.
        keys(listOf(Key.DirectionRight))
        repeat(4) { keys(listOf(Key.DirectionCenter)) }
        runUntil { shown("Wrong PIN \u2014 try again") }
        keys(listOf(Key.DirectionLeft))
        repeat(4) { keys(listOf(Key.DirectionCenter)) }
        runUntil { shown("Goal TV") }
        // Right moves from the category list to its channels, and OK picks the focused one, which
        // puts 201 into slot index 1.
        keys(listOf(Key.DirectionRight, Key.DirectionCenter))
        compose.waitForIdle()
        assertEquals(listOf(null, "201", null, null), vm.tilesFlow.value.map { it?.channel?.id })
        compose.onNodeWithText("Goal TV").assertExists()
        compose.onNodeWithText("Slot 2 \u00b7 OK to add a channel").assertDoesNotExist()
    }

    /**
     * Matches substrings across all nodes, so a text inside a longer label still counts.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun backOnAFullScreenTileReturnsToTheGrid() {
        live.importProvider()
        val vm = open()
        runUntil { vm.playlistFlow.value != null }
        vm.assignChannel(0, runBlocking { vm.loadChannels(null) }.first())
        var back: OnBackPressedDispatcher? = null
        var left = false
        // The dispatcher is captured from inside the composition, so the test can send Back the
        // same way a device would.
        compose.setContent { back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher; TilesScreen({ left = true }, vm) }
        compose.onNodeWithText("World News HD").performClick()
        compose.onNodeWithText("Full screen").performClick()
        compose.onNodeWithText("Multiview").assertDoesNotExist()
        // onBackPressed runs on the UI thread, where the dispatcher's callbacks expect to be
        // called.
        compose.runOnUiThread { back!!.onBackPressed() }
        compose.onNodeWithText("Multiview").assertExists()
        assertFalse(left)
    }
}
