/*
 * Renders the movies home screen from the movies rig and checks what it shows and where its
 * callbacks lead. The first test waits for the rows and the selection, presses the center key on
 * the focused first card and checks the key handed to the movie callback. The second adds a movie
 * in a second category straight to the database, then checks the Latest row, the rows named per
 * category and the More like this row. The third adds another active playlist and switches between
 * it and All with the chips.
 */
package app.player.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import kotlinx.coroutines.runBlocking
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
@Config(application = android.app.Application::class)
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
        // Waits for both the cards and the view model's selection, since focus sets the selection
        // after the cards appear.
        runUntil { compose.onAllNodesWithText("Night Train").fetchSemanticsNodes().isNotEmpty() && vm.selectedChannel.value != null }

        // The first card takes focus and so is selected: the pane shows it with the home's links.
        assertEquals("5001", vm.selectedChannel.value?.id)
        compose.onNodeWithText("Search").assertExists()
        // The center key goes to the focused card, whose click builds the key with buildCacheKey.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        assertEquals("${rig.playlistId}:vod:5001", opened)
    }

    @Test
    fun latestThenOneRowPerCategoryUnderItsNameAndMoreLikeTheSelectedMovie() {
        // A second category beside the provider's "Classics".
        runBlocking {
            // Upserted before the view model is built, with its own category id and name.
            rig.db.channelDao().upsertAll(listOf(ChannelEntity(
                uid = "${rig.playlistId}:vod:6001", playlistId = rig.playlistId, streamId = "6001", name = "Star Run",
                streamUrl = "${rig.server.baseUrl}/movie/alice/secret/6001.mp4", categoryId = "11", categoryName = "Sci-Fi",
                sortIndex = 99, kind = "VOD",
            )))
        }
        val vm = rig.home()
        compose.setContent { showDetailsScreen({}, {}, {}, {}, {}, {}, vm) }
        runUntil {
            // Star Run must appear at least twice, in Latest and in its own category row.
            listOf("Latest", "Classics", "Sci-Fi").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } &&
                compose.onAllNodesWithText("Star Run").fetchSemanticsNodes().size >= 2
        }
        // No row is titled Movies, since rows are named after categories.
        compose.onAllNodesWithText("Movies").assertCountEquals(0)
        // The focused first movie is selected: its category's other movie is "More like this".
        runUntil { compose.onAllNodesWithText("More like this").fetchSemanticsNodes().isNotEmpty() && vm.recent.value.isNotEmpty() }
        // For the focused first movie, recent holds its category's other movie only.
        assertEquals(listOf("Night Train"), vm.recent.value.map { it.name })
    }

    @Test
    fun thePlaylistChipsChooseWhichPlaylistsMoviesShow() {
        // insert returns the new playlist's id, which the chip click must put in
        // selectedCategoryId.
        val other = runBlocking { rig.db.playlistDao().insert(PlaylistEntity(name = "Q", type = "M3U", url = "${rig.server.baseUrl}/get.php", isActive = true)) }
        val vm = rig.home()
        compose.setContent { showDetailsScreen({}, {}, {}, {}, {}, {}, vm) }
        runUntil { compose.onAllNodesWithText("Night Train").fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithText("Q").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("All").assertExists()
        compose.onNodeWithText("Q").performClick()
        // Choosing Q hides the first playlist's movies; All sets the selection back to null and
        // shows them again.
        runUntil { compose.onAllNodesWithText("Night Train").fetchSemanticsNodes().isEmpty() }
        assertEquals(other, vm.selectedCategoryId.value)
        compose.onNodeWithText("All").performClick()
        runUntil { compose.onAllNodesWithText("Night Train").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, vm.selectedCategoryId.value)
    }
}
