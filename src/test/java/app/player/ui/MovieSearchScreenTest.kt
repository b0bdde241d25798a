package app.player.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F3 screen: the typed text lists the movie in the results grid; picking it opens its page by uid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MovieSearchScreenTest {
    private val rig = MoviesRig()

    @get:Rule val compose = createComposeRule()

    @After fun stop() = rig.stop()

    @Test
    fun typedTextListsTheMovieAndPickingItOpensIt() {
        val vm = rig.search()
        var opened: String? = null
        compose.setContent { searchResults(onBack = {}, onSelect = { opened = it }, viewModel = vm) }
        // A wrong letter is taken back with Delete (FieldActionLambda 1).
        "HARBORX".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("Delete").performClick()
        runUntil { compose.onAllNodesWithText("The Quiet Harbor (1999)", substring = true).fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithText("The Quiet Harbor (1999)")[0].performClick()
        compose.waitForIdle()
        assertEquals("${rig.playlistId}:vod:5001", opened)
    }
}
