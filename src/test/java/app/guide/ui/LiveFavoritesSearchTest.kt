/*
 * Renders three live-TV screens over LiveTvFixture's imported provider: ChannelsScreen with Dialog
 * for favourites, SearchInput with SearchViewModel for on-screen keyboard search, and ChannelGuide
 * with EpgViewModel for a category locked behind the parental PIN. Screen callbacks write into
 * local variables, so each test can check what a click sent out. The shared navigator shows which
 * channel was queued for playback. shown() reads the semantics tree without asserting, so runUntil
 * can wait until a text appears.
 */
package app.guide.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.pin.Dialog
import app.player.PlaylistState
import app.tv.ui.ChannelsScreen
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.weather.WeatherProvider
import java.security.MessageDigest
import okhttp3.OkHttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D5 favourites (route `favorites`, FactoryProvider case 4), D8 live search (route `live/search`), D7 a locked category's PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveFavoritesSearchTest {
    @get:Rule val compose = createComposeRule()
    private val live = LiveTvFixture()
    private val navigator = PlaylistState()

    @After fun stop() = live.close()

    /**
     * Unlike onNodeWithText, fetching all nodes does not throw when a text appears zero times or
     * several times.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun favouritesListStarredChannelsAndCategories() {
        val id = live.importProvider()
        runBlocking {
            live.db.channelDao().setFavoritesByIds(listOf("$id:201"))
            // Channel 201 is starred by uid, and the News category by its key.
            live.channels.syncCategory("$id\u001fNews", true)
        }
        val vm = Dialog(live.channels, navigator, live.settings, live.playlists)
        var played = 0
        var opened: String? = null
        // The callbacks are back, play (counted) and open category (its key recorded).
        compose.setContent { ChannelsScreen({}, { played++ }, { opened = it }, vm) }

        runUntil { shown("Goal TV") }
        compose.onNodeWithText("1 channel").assertExists()
        // hasClickAction picks the clickable row among the nodes that read "Goal TV".
        compose.onNode(hasText("Goal TV") and hasClickAction()).performClick()
        assertEquals(1, played)
        // Playing a favourite also puts it on the navigator as the current item.
        assertEquals("201", navigator.currentItem()?.id)
        // A long press unstars the channel (RefreshTabCoroutine, by the channel's uid).
        compose.onNode(hasText("Goal TV") and hasClickAction()).performTouchInput { longClick() }
        runUntil { shown("0 channels") }
        assertEquals(emptyList<String>(), runBlocking { live.db.channelDao().getFavoriteUids() })

        // The Categories tab lists the starred categories with their own count.
        compose.onNodeWithText("Categories").performClick()
        runUntil { shown("News") }
        compose.onNodeWithText("1 category").assertExists()
        compose.onNodeWithText("News").performClick()
        // Opening a category hands its full key to the callback.
        assertEquals("$id\u001fNews", opened)
    }

    @Test
    fun keyboardSearchFindsChannelsAndCategories() {
        val id = live.importProvider()
        val vm = SearchViewModel(live.playlists, live.channels, navigator)
        var played = 0
        var submitted: String? = null
        compose.setContent { SearchInput({}, { played++ }, { submitted = it }, vm) }

        compose.onNodeWithText("Search Live TV").assertExists()
        // "X" is typed and then deleted, so the query ends as "NEWS".
        listOf("N", "E", "W", "S", "X").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Delete").performClick()
        assertEquals("NEWS", vm.queryState.value)
        runUntil { shown("City News") && shown("News") }
        // The summary counts the matches: one category and two channels.
        compose.onNodeWithText(" \u00b7 1 CATEGORIES \u00b7 2 CHANNELS").assertExists()

        compose.onNodeWithText("City News").performClick()
        assertEquals(1, played)
        assertEquals("City News", navigator.currentItem()?.name)
        compose.onNodeWithText("News").performClick()
        // Clicking the matched category submits its key, not its name.
        assertEquals("$id\u001fNews", submitted)
    }

    @Test
    fun theKeyboardLeadsDownToSpace() {
        val vm = SearchViewModel(live.playlists, live.channels, navigator)
        compose.setContent { SearchInput({}, {}, {}, vm) }
        // From "A" down the six letter and digit rows to Space.
        compose.onRoot().performKeyInput { repeat(6) { pressKey(Key.DirectionDown) }; pressKey(Key.DirectionCenter) }
        // Center on Space appends a single space to the empty query.
        assertEquals(" ", vm.queryState.value)
    }

    @Test
    fun lockedCategoryOpensOnlyWithTheParentalPin() {
        val id = live.importProvider()
        runBlocking {
            // Category "2" is locked; the PIN hash is the lowercase hex SHA-256 of "5555", the
            // form setParentalPinHash stores.
            live.db.categoryDao().setLockedCategories(id, "LIVE", listOf("2"))
            live.settings.setParentalEnabled(true)
            live.settings.setParentalPinHash(MessageDigest.getInstance("SHA-256").digest("5555".toByteArray()).joinToString("") { "%02x".format(it) })
        }
        // The model builds a WeatherProvider, whose forecast URL is pointed at a local address.
        System.setProperty("telvivik.openmeteo.url", "http://127.0.0.1:9")
        val vm = EpgViewModel(
            live.playlists, live.channels, live.epg, navigator, RecordingRepositoryImpl(live.db.recordingDao()),
            live.uiState, live.settings, WeatherProvider(live.context, OkHttpClient()), live.players,
        )
        compose.setContent { ChannelUiComponents.ChannelGuide({}, {}, {}, { _, _ -> }, vm) }
        // Waits until Sports is shown and secondaryFlow's first value is true before clicking.
        runUntil { shown("Sports") && vm.secondaryFlow.value.first }

        compose.onNodeWithText("Sports").performClick()
        runUntil { shown("Enter PIN") }
        // The keypad starts on "5": 5555 is the PIN, 1555 (Up, Left, then 5 again) is refused.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionUp); pressKey(Key.DirectionLeft); pressKey(Key.DirectionCenter) }
        // Right and Down return the focus from "1" to "5", so the three Center presses complete
        // 1555.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionDown) }
        repeat(3) { compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) } }
        runUntil { shown("Wrong PIN \u2014 try again") }
        // A refused PIN leaves the category unopened.
        assertNotEquals("$id\u001fSports", vm.searchQueryFlow.value)
        // Four presses of 5 enter 5555, which opens Sports and closes the keypad.
        repeat(4) { compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) } }
        runUntil { !shown("Enter PIN") }
        assertEquals("$id\u001fSports", vm.searchQueryFlow.value)
        // This model is not kept in a list, so its player is released here.
        vm.player.release()
    }
}
