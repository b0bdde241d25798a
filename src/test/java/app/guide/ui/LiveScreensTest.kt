/*
 * Drives the channel browser and the live player through Compose UI tests on Robolectric. The
 * repositories come from LiveTvFixture, on an in-memory database filled from the local provider
 * server. Each test imports the provider, builds its view model from the fixture's repositories
 * and sets the screen as content. It then polls with runUntil until loading, playback or storage
 * has caught up, since all of these finish asynchronously. Cleanup callbacks gathered in closing
 * run in stop before the fixture closes its server and database.
 */
package app.guide.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.home2.HomeController
import app.player.PlaylistState
import app.player.ReminderStore
import app.recording.PlayerContext
import app.recording.RecordingScheduler
import app.recording.StreamResolver
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.weather.WeatherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D1/D2 screens: the channel browser (route `live`) and the live player (route `player`). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveScreensTest {
    @get:Rule val compose = createComposeRule()
    private val live = LiveTvFixture()
    /**
     * Shared with the view models: the browser test reads the item the guide selected, and the
     * player test seeds it with the News channels.
     */
    private val navigator = PlaylistState()
    private val recordings = RecordingRepositoryImpl(live.db.recordingDao())
    /**
     * Each test adds the release of what it built (player or view model), and stop runs these
     * before live.close().
     */
    private val closing = mutableListOf<() -> Unit>()

    init {
        // Set in init, before any WeatherProvider is built: the geo and weather lookups take their
        // URLs from these properties, here a local address.
        listOf("telvivik.ipapi.url", "telvivik.ipwho.url", "telvivik.openmeteo.url").forEach { System.setProperty(it, "http://127.0.0.1:9") }
    }

    @After fun stop() {
        closing.forEach { it() }
        live.close()
    }

    /**
     * True when at least one node shows the text; unlike onNodeWithText it fails neither on zero
     * nor on several matches, so it suits polling.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun browserListsCategoriesAndChannelsAndPlaysTheFocusedOneMuted() {
        // Installed before the player is built, so the muted preview can decode the stream's audio
        // and reach isPlaying.
        LiveTvFixture.installAacDecoder()
        val id = live.importProvider()
        val vm = EpgViewModel(
            live.playlists, live.channels, live.epg, navigator, recordings,
            live.uiState, live.settings, WeatherProvider(live.context, OkHttpClient()), live.players,
        ).also { closing += { it.player.release() } }
        // Records what the guide's play callback receives: the ids of the channel list and the
        // chosen index.
        var played: Pair<List<String>, Int>? = null
        compose.setContent { ChannelUiComponents.ChannelGuide({}, {}, {}, { list, index -> played = list.map { it.id } to index }, vm) }

        runUntil { shown("Sports") && shown("City News") }
        compose.onNodeWithText("News").assertExists()
        compose.onNodeWithText("World News HD").assertExists()
        compose.onNodeWithText("Sports").performClick()
        runUntil { shown("Goal TV") && !shown("City News") }
        // The category filter is kept as the playlist id and the category name joined by a
        // unit-separator character.
        assertEquals("$id\u001fSports", vm.searchQueryFlow.value)

        // Focus alone, without a click, starts the preview of channel 201.
        compose.onNodeWithText("Goal TV").requestFocus()
        runUntil { vm.loadStateFlow.value is PlayingState && vm.player.state.value.isPlaying }
        assertEquals("201", (vm.loadStateFlow.value as PlayingState).channel.id)
        // The preview plays at volume 0.
        assertEquals(0f, vm.player.player.volume)
        // The player fetched the channel's stream path from the provider server, with the
        // playlist's credentials in the path.
        assertTrue(live.server.requests.any { it.startsWith("/live/alice/secret/201.ts") })

        // Clicking the clickable node hands the channel to the play callback, together with the
        // list the strip shows.
        compose.onNode(hasText("Goal TV") and hasClickAction()).performClick()
        // Goal TV is the only channel in the Sports list, so the callback gets a one-item list and
        // index 0.
        assertEquals(listOf("201") to 0, played)
        assertEquals("201", navigator.currentItem()?.id)
    }

    @Test
    fun playerStripFollowsTheCategoryChipAndItsProgrammesTakeRemindersAndRecordings() {
        LiveTvFixture.installAacDecoder()
        val id = live.importProvider()
        // Seeds the player with the News channels (limit 2000) at index 0, so playback starts on
        // channel 101.
        val news = runBlocking { live.channels.loadChannelsByKey("LIVE", "$id\u001fNews", 2000) }
        navigator.setItems(0, news)
        val reminders = ReminderStore(live.context)
        val vm = PlayerViewModel(
            live.players, navigator, live.epg, reminders, recordings,
            PlayerContext(live.context, recordings, StreamResolver(live.playlists), RecordingScheduler(live.context, recordings)),
            live.channels, live.playlists, live.uiState, HomeController(), accountChecker(live.playlists, reporter(live.context)),
            live.guard(), live.settings, live.context,
        ).also { closing += it::onCleared }
        compose.setContent { LiveTvScreen.LiveTvContent({}, vm) }
        runUntil { vm.playbackState.value.isPlaying }
        // Sends each key to the root and waits for idle before the next one, so a later key sees
        // the screen the earlier one opened.
        fun press(keys: List<Key>) = keys.forEach { key -> compose.onRoot().performKeyInput { pressKey(key) }; compose.waitForIdle() }

        // ▼ opens the programme strip of the channel playing (the provider's short EPG) after its actions; OK on the first programme opens its popup.
        press(listOf(Key.DirectionDown))
        runUntil { shown("World Today") }
        press(listOf(Key.DirectionRight, Key.DirectionRight, Key.DirectionRight, Key.DirectionCenter))
        runUntil { shown("Remind me") }
        // Remind me → the reminder choices → "At the start": the reminder store keeps it under "<channel>|<start>".
        press(listOf(Key.DirectionCenter, Key.DirectionCenter))
        runUntil { reminders.reminders.value.keys.any { it.startsWith("101|") } }
        // ▶ Record → Record now: the recording scheduler saves the channel's recording and starts it.
        press(listOf(Key.DirectionRight, Key.DirectionCenter))
        runUntil { shown("Record now") }
        press(listOf(Key.DirectionCenter))
        // The recording's channelUid is the playlist id and the channel id joined by a colon.
        runUntil { runBlocking { recordings.observeRecordings().first() }.any { it.channelUid == "$id:101" } }

        // Record → Schedule: the programme's recording is scheduled and the guide's message (StateSetter 22) shows.
        press(listOf(Key.DirectionCenter))
        runUntil { shown("Record now") }
        press(listOf(Key.DirectionRight, Key.DirectionCenter))
        runUntil { shown("Recording scheduled successfully") }
        // Asserted again after the wait, so the test fails here if the wait ended without the
        // message.
        assertTrue(shown("Recording scheduled successfully"))
        // Back to the picture, OK opens the channel strip, ▲ its categories; the Sports chip changes the strip.
        press(listOf(Key.DirectionUp, Key.DirectionUp, Key.DirectionCenter))
        runUntil { shown("City News") }
        press(listOf(Key.DirectionUp))
        // The chip label carries the category's channel count in brackets.
        runUntil { shown("Sports (1)") }
        press(listOf(Key.DirectionRight, Key.DirectionRight, Key.DirectionRight, Key.DirectionCenter))
        runUntil { shown("Goal TV") && !shown("City News") }
        // Picking the Sports chip changes only the strip: the selected channel is still 101 from
        // News.
        assertEquals("101", vm.selectedChannel.value?.id)
    }
}
