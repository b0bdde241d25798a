/*
 * Types queries into SearchViewModel and polls its suggestion and result flows until they settle.
 * Collectors for both flows live in the watchers scope for the whole test and are cancelled in
 * stop.
 */
package app.guide.ui

import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.model.Category
import app.model.Channel
import app.player.PlaylistState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D8: live search through the guide's SearchViewModel (FactoryProvider case 9). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveSearchTest {
    private val live = LiveTvFixture()
    /**
     * Holds the flow collectors; stop cancels it before the fixture closes.
     */
    private val watchers = CoroutineScope(Dispatchers.Default)

    @After fun stop() {
        watchers.cancel()
        live.close()
    }

    /**
     * The flows' values are read as List<*> and cast to their element types.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun queryListsMatchingChannelsAndCategories() {
        live.importProvider()
        val vm = SearchViewModel(live.playlists, live.channels, PlaylistState())
        watchers.launch { vm.suggestionsFlow.collect {} }
        watchers.launch { vm.resultsFlow.collect {} }

        vm.queryState.value = "news"
        // "news" matches two channel names and one category.
        runUntil { (vm.suggestionsFlow.value as List<*>).size == 2 && (vm.resultsFlow.value as List<*>).isNotEmpty() }
        // Sorted, because the order of the channels is not asserted.
        assertEquals(listOf("World News HD", "City News"), (vm.suggestionsFlow.value as List<Channel>).map { it.name }.sortedDescending())
        assertEquals(listOf("News"), (vm.resultsFlow.value as List<Category>).map { it.name })
        assertEquals(false, vm.loadingState.value)

        // A blank query ends with no suggestions.
        vm.queryState.value = " "
        runUntil { (vm.suggestionsFlow.value as List<*>).isEmpty() }
        assertEquals(emptyList<Any>(), vm.suggestionsFlow.value)
    }
}
