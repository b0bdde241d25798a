package app.player.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F1: the movies home screen of route `movies`: the provider's movies in the rows, the focused one in the details pane, OK opens it. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w1280dp-h720dp")
class MoviesHomeScreenTest {
    @get:Rule val compose = createComposeRule()
    private val rig = MoviesRig()

    @After fun stop() = rig.stop()

    @Test
    fun providersMoviesShowAndOkOnTheFocusedOneHandsOnItsKey() {
        val vm = rig.home()
        var opened: String? = null
        // The callbacks in the route's order: back, a movie (movie/<key>), live, series, search, settings.
        compose.setContent { showDetailsScreen({}, { opened = vm.buildCacheKey(it) }, {}, {}, {}, {}, vm) }
        runUntil { compose.onAllNodesWithText("Night Train").fetchSemanticsNodes().isNotEmpty() && vm.selectedChannel.value != null }

        // The first card takes focus and so is selected: the pane shows it with the home's links.
        assertEquals("5001", vm.selectedChannel.value?.id)
        compose.onNodeWithText("Search").assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        assertEquals("${rig.playlistId}:vod:5001", opened)
    }
}
