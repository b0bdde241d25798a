/*
 * Builds the series home view model on a rig holding one imported Xtream playlist and checks what
 * the home offers: the restored playlist filter, the category rows, continue watching, the hero
 * and its cast line, focus between header and rows, the remembered focused series, and the end of
 * the updating state. Progress, favourites and metadata are written before the view model is
 * built. Tests wait through rig.until, which turns the main looper until a condition holds. They
 * set rig.debug so that a timeout message shows the flow values.
 */
package app.series

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.compose.runtime.collectAsState
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.settings.SettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** G1: the series home's rows from a playlist imported from the provider stand-in, as the DI joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeriesHomeTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Each test gets its own rig, with its own server and in-memory database; stop ends the server
     * after each test.
     */
    private val rig = SeriesRig()

    @After fun stop() = rig.stop()

    @Test
    fun homeRestoresThePlaylistFilterAndShowsCategoriesAndContinueWatching() {
        val id = rig.imported()
        runBlocking {
            rig.uiState.setSeriesPlaylistId(id)
            // Saves progress of 600 000 out of 2 640 000 for episode 7002 of series 700, so the
            // series has an unfinished episode for continue watching.
            rig.content.saveProgress("$id:series:700:ep:7002", 600_000, 2_640_000)
        }
        val vm = rig.home()
        val categories = vm.episodesFlow
        val recent = vm.recentContentFlow
        compose.setContent {
            // Both flows are only read through value below, so they are collected inside the
            // composition while the test runs. categories goes in a child launch because collect
            // suspends until cancelled, and recent would otherwise never be collected.
            androidx.compose.runtime.LaunchedEffect(Unit) { launch { categories.collect {} }; recent.collect {} }
        }
        // Shown in the timeout message of rig.until.
        rig.debug = { "sel=${vm.selectedPlaylist.value} cats=${categories.value} recent=${recent.value}" }
        // Waits until the saved playlist id is selected again and both the category and recent
        // rows have items.
        rig.until(compose) { vm.selectedPlaylist.value == id && categories.value.isNotEmpty() && recent.value.isNotEmpty() }
        assertEquals(listOf("Drama"), categories.value.map { it.name })
        // Continue watching names the series of the episode watched, not the episode.
        assertEquals("Harbor Lights", recent.value.single().first.name)
        // A category row opens its series by the category key.
        val inDrama = runBlocking { vm.getEpisodes("$id\u001fDrama") }
        assertEquals(listOf("Harbor Lights"), inDrama.map { it.name })
        // The series key is the playlist id, then series and the series id. For playlist 5 this
        // gives 5:series:700.
        assertEquals("$id:series:700", vm.buildChannelKey(inDrama.single()))
    }

    @Test
    fun homePageShowsTheRowsAndOpensASeriesByItsKey() {
        val id = rig.imported()
        // Clears any remembered focused series, so the hero has to fall back to the first
        // favourite.
        runBlocking { rig.uiState.setSeriesFocusedUid(null) }
        runBlocking {
            rig.content.saveProgress("$id:series:700:ep:7002", 600_000, 2_640_000)
            rig.db.channelDao().setFavoritesByIds(listOf("$id:series:700"))
            // The cast text has an empty middle part between the name and the role, so the hero
            // line shows only Cast: Sam Ode.
            rig.db.movieMetadataDao()!!.upsert(MovieMetadataEntity("$id:series:700", "OK", System.currentTimeMillis() / 1000, castNames = "Sam Ode^^Harbor master"))
        }
        val vm = rig.home()
        var opened: String? = null
        var searched = false
        // The route body's callbacks: home, open series, live, movies, series/search, settings.
        compose.setContent {
            DetailPanel({}, { opened = vm.buildChannelKey(it) }, {}, {}, { searched = true }, {}, vm)
        }
        rig.debug = { "cats=${vm.episodesFlow.value} recent=${vm.recentContentFlow.value}" }
        rig.until(compose) { vm.episodesFlow.value.isNotEmpty() && vm.recentContentFlow.value.isNotEmpty() }
        rig.until(compose) { vm.selectedChannel.value != null }
        // With nothing focused before, the first favourite is the hero's series.
        assertEquals("Harbor Lights", vm.selectedChannel.value!!.name)
        // The hero's cast line names the people of the stored metadata (name^photo^role|...).
        rig.until(compose) { compose.onAllNodesWithText("Cast: Sam Ode").fetchSemanticsNodes().isNotEmpty() }
        // Continue watching, Latest (the series added last) and Favorites (focus may have scrolled the rows).
        for (row in listOf("Continue Watching", "Latest", "Favorites")) {
            // A row may lie outside the composed part of the list, and scrolling to a node that is
            // not there throws. Each scroll is therefore retried through runCatching until it
            // succeeds.
            rig.until(compose) { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(row)) }.isSuccess }
        }
        // The category's section, below the other rows (the hero's genre line names it too).
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Drama"))
        // Two nodes read Drama: the category section's title and the hero's genre line.
        rig.until(compose) { compose.onAllNodesWithText("Drama").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithContentDescription("Search").performClick()
        assertEquals(true, searched)
        // OK on a series card opens the series by its key.
        compose.onAllNodesWithContentDescription("Harbor Lights").onLast().performClick()
        assertEquals("$id:series:700", opened)
    }

    @Test
    fun theFocusedSeriesIsRememberedAndComesBackAsTheHero() {
        val id = rig.imported()
        val series = runBlocking { rig.channels.getChannelByKey("$id:series:700") }!!
        runBlocking { rig.uiState.setSeriesFocusedUid(null) }
        val first = rig.home()
        rig.until(compose) { first.playlistIdsFlow.value.isNotEmpty() }
        // The focused uid is written asynchronously, so the loop below waits for the stored value
        // rather than reading it at once.
        first.selectSeries(series)
        rig.debug = { "remembered=${runBlocking { rig.uiState.seriesFocusedUid.first() }}" }
        rig.until(compose) { runBlocking { rig.uiState.seriesFocusedUid.first() } == "$id:series:700" }
        // A second view model, built after the write, reads the remembered uid when it starts and
        // makes that series the hero.
        val next = rig.home()
        rig.until(compose) { next.selectedChannel.value != null }
        assertEquals("Harbor Lights", next.selectedChannel.value!!.name)
        assertEquals("$id:series:700", next.seriesKey)
    }

    @Test
    fun theRowsTakeFocusWithoutFavouritesAndDownLeadsFromTheHeaderToThem() {
        val id = rig.imported()
        runBlocking { rig.uiState.setSeriesFocusedUid(null) }
        val vm = rig.home()
        compose.setContent { DetailPanel({}, {}, {}, {}, {}, {}, vm) }
        rig.until(compose) { vm.episodeCountFlow.value.isNotEmpty() && vm.episodesFlow.value.isNotEmpty() }
        // No favourite series: the Latest row (recently added) holds the series and takes the focus.
        compose.onNodeWithText("Latest").assertExists()
        compose.onNodeWithText("Favorites").assertDoesNotExist()
        // Focus arrives after composition, so the test first waits for any focused node and only
        // then checks which one it is.
        rig.until(compose) { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
        // Index 0 is the first card with the series' description, the one in the row that took
        // focus.
        compose.onAllNodesWithContentDescription("Harbor Lights")[0].assertIsFocused()
        // Up into the header, Down back to the rows.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionUp) }
        compose.waitForIdle()
        compose.onAllNodesWithContentDescription("Harbor Lights")[0].assertIsNotFocused()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        compose.waitForIdle()
        compose.onAllNodesWithContentDescription("Harbor Lights")[0].assertIsFocused()
        // Moving focus back onto the card leaves seriesKey set to that series' key.
        assertEquals("$id:series:700", vm.seriesKey)
    }

    @Test
    fun categoriesThatArriveDuringASeriesUpdateEndItsLoadingState() {
        rig.imported()
        // A PlaylistState that already marks SERIES as updating, so the view model starts in the
        // updating state.
        val updating = PlaylistState().apply { setUpdating("SERIES", true) }
        // Built by hand because rig.home always passes a fresh PlaylistState with nothing marked.
        val vm = SeriesViewModel(rig.playlists, rig.channels, rig.content, rig.enricher, rig.uiState, SettingsRepository(rig.context), updating)
        // Collected as the home collects them.
        compose.setContent { vm.episodesFlow.collectAsState(); vm.groupsUpdatingFlow.collectAsState() }
        rig.until(compose) { vm.episodesFlow.value.isNotEmpty() }
        // Passes once the categories have ended the updating state, although the PlaylistState
        // given here is never reset in the test.
        rig.until(compose) { vm.groupsUpdatingFlow.value == false }
    }
}
