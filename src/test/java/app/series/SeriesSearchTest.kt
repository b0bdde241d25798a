/*
 * Runs series search over one imported playlist and types through the on-screen keyboard. It
 * checks that a result opens the series by its key, that keys fall back to a known playlist when a
 * series has playlist id 0, and that blank text yields no results. rig.debug shows the query, the
 * playlist ids, the results and the loading flag when a wait times out.
 */
package app.series

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** G3: series search over a playlist imported from the provider stand-in, as the DI joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SeriesSearchTest {
    @get:Rule val compose = createComposeRule()
    private val rig = SeriesRig()

    @After fun stop() = rig.stop()

    @Test
    fun typedTextFindsTheSeriesAndOpensItsPageByItsKey() {
        val id = rig.imported()
        val vm = rig.search()
        var opened: String? = null
        rig.debug = { "q=${vm.queryFlow.value} ids=${vm.query.value} r=${vm.results.value} l=${vm.loadingState.value}" }
        compose.setContent { renderSeriesScreen({}, { opened = it }, vm) }
        // The keyboard types into the search text; the text is not the playlist ids.
        // A wrong letter is taken back with Delete (ActionProvider 1).
        listOf("H", "A", "R", "X", "Delete").forEach { compose.onNodeWithText(it).performClick() }
        // Waits for both the typed text and the results, since the search runs after the text
        // changes.
        rig.until(compose) { vm.queryFlow.value == "HAR" && vm.results.value.isNotEmpty() }
        compose.onNodeWithText("HAR").assertExists()
        compose.onNodeWithText("Harbor Lights").performClick()
        assertEquals("$id:series:700", opened)
    }

    @Test
    fun keysFallBackToAKnownPlaylistAndBlankTextSearchesNothing() {
        val id = rig.imported()
        val vm = rig.search()
        val results = vm.results
        // The results are collected inside the composition while the test reads the value of query
        // and results.
        compose.setContent { androidx.compose.runtime.LaunchedEffect(Unit) { results.collect {} } }
        // query holds the playlist ids, so a non-empty value means a playlist is known to fall
        // back to.
        rig.until(compose) { vm.query.value.isNotEmpty() }
        val series = runBlocking { rig.channels.getChannelByKey("$id:series:700") }!!
        assertEquals("$id:series:700", vm.formatKey(series))
        // With playlistId set to 0, the key still carries the imported playlist's id.
        assertEquals("$id:series:700", vm.formatKey(series.copy(playlistId = 0)))
        vm.updateQuery("   ")
        rig.until(compose) { vm.queryFlow.value == "   " }
        // Waiting for loading to end after the text changed means the blank query has been handled
        // before the results are read.
        rig.until(compose) { !vm.loadingState.value }
        assertEquals(emptyList<Any>(), vm.results.value)
    }
}
