/*
 * Opens the series detail screen for series 700 of an imported playlist and checks the seasons and
 * episodes, what playing an episode hands to the PlaybackStarter, the resume button, the
 * provider's plot and the similar-series row. The page helper builds the view model through the
 * rig and composes the screen. The callback it passes records the key of the episode that was
 * played.
 */
package app.series

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.player.playback.PlaybackStarter
import org.junit.Assert.assertTrue

/** G2: a series page from the provider stand-in: seasons, episodes, playing and resuming an episode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeriesPageTest {
    @get:Rule val compose = createComposeRule()
    private val rig = SeriesRig()

    @After fun stop() = rig.stop()

    /**
     * Every test opens the same series. played receives the episode key the screen plays, in the
     * form series key, then ep, then the episode id.
     */
    private fun page(id: Long, starter: PlaybackStarter, played: (String) -> Unit): SeriesViewModel2 {
        val vm = rig.page("$id:series:700", starter)
        compose.setContent { SeriesDetailScreen({}, played, {}, vm) }
        return vm
    }

    @Test
    fun pickedSeasonsEpisodePlaysUnderItsOwnKey() {
        val id = rig.imported()
        val starter = PlaybackStarter()
        var played: String? = null
        val vm = page(id, starter, { played = it })
        rig.debug = { "seasons=${vm.selectedState.value} sel=${vm.countState.value}" }
        // Waits for the first season's episodes before reading the seasons and the picked season.
        rig.until(compose) { vm.episodes.value.isNotEmpty() }
        // Seasons come in number order; the first is picked.
        assertEquals(listOf(1, 2), vm.selectedState.value!!.map { it.number })
        assertEquals(1, vm.countState.value)
        compose.onNodeWithText("Storm").assertExists()
        compose.onNodeWithText("Season 2").performClick()
        // Picking season 2 replaces the episode list, whose only entry is then Return.
        rig.until(compose) { vm.episodes.value.map { it.title } == listOf("Return") }
        compose.onNodeWithText("Return").performClick()
        assertEquals("$id:series:700:ep:7101", played)
        // The starter keeps the request it was given, so it can be read after the click.
        val req = starter.pendingRequest!!
        assertEquals("$id:series:700:ep:7101", req.progressUid)
        assertEquals("Return", req.title)
        // The stream URL ends with the playlist's username and password and the episode id 7101.
        // The assert message shows the whole URL when it fails.
        assertTrue(req.streamUrl, req.streamUrl.endsWith("/series/alice/secret/7101.mp4"))
    }

    @Test
    fun resumeOffersTheEpisodeWatchedLast() {
        val id = rig.imported()
        runBlocking { rig.content.saveProgress("$id:series:700:ep:7002", 600_000, 2_640_000) }
        var played: String? = null
        val vm = page(id, PlaybackStarter(), { played = it })
        // With progress saved only for episode 7002, the latest episode is that one, shown as S1
        // E2.
        rig.until(compose) { vm.latestState.value != null }
        assertEquals("7002", vm.latestState.value!!.id)
        compose.onNodeWithText("Resume S1 E2").performClick()
        assertEquals("$id:series:700:ep:7002", played)
    }

    @Test
    fun theProvidersPlotShowsWithoutEnrichedMetadata() {
        val id = rig.imported()
        val vm = page(id, PlaybackStarter(), {})
        rig.until(compose) { vm.selectedState.value != null }
        // The metadata client points at port 1 on localhost, so no plot is enriched and the text
        // shown comes from the provider.
        assertEquals(null, vm.metadataState.value?.plot)
        compose.onNodeWithText("Life in a port town.").assertExists()
    }

    @Test
    fun moreLikeThisSeriesAreEnrichedForTheirTitles() {
        val id = rig.imported()
        // A second series of the same category stands in the "More like this" row.
        runBlocking {
            val first = rig.db.channelDao().getByUid("$id:series:700")!!
            // Copies series 700 under a new uid and stream id, so the second series shares its
            // category.
            rig.db.channelDao().upsertAll(listOf(first.copy(uid = "$id:series:701", streamId = "701", name = "Second Show")))
        }
        page(id, PlaybackStarter(), {})
        // Waits until the enricher has stored metadata for the second series.
        rig.until(compose) { runBlocking { rig.enricher.observeByIds(listOf("$id:series:701")).first() }.isNotEmpty() }
        compose.onNodeWithText("Second Show").assertExists()
    }
}
