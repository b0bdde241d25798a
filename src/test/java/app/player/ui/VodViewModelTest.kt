/*
 * Builds the movie page view model through MoviesRig for a movie of the imported playlist. It
 * checks what the page loads from the provider, from the metadata lookup and from stored progress.
 * It then checks the start-over and favourite actions, and the director and cast line that
 * ContentScreen renders.
 */
package app.player.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.model.Channel
import app.model.MovieDetails
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import app.model.WatchProgress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F2: a movie's page: its row, the provider's details, the listing's metadata, resume, start over and favourite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VodViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val rig = MoviesRig()

    @After fun stop() = rig.stop()

    @Test
    fun moviePageLoadsDetailsAndMetadataOffersResumeAndStartsOver() {
        val id = "${rig.playlistId}:vod:5001"
        runBlocking { rig.content.saveProgress(id, 120_000, 3_600_000) }
        val vm = rig.movie(id)
        // Waits for all three loads: the provider's details in tracks, the metadata row with
        // status OK in vodDetail, and the saved progress in selection.
        runUntil { vm.tracks.value != null && (vm.vodDetail.value as MovieMetadataEntity?)?.status == "OK" && vm.selection.value != null }

        assertEquals("5001", (vm.playbackState.value as Channel).id)
        assertEquals("Drama", (vm.tracks.value as MovieDetails).genre)
        // Metadata is looked up by the listing's name and stored under the movie's uid.
        assertEquals("The Quiet Harbor", (vm.vodDetail.value as MovieMetadataEntity).title)
        assertEquals(120_000L, (vm.selection.value as WatchProgress).positionMs)

        var played: Any? = null
        // Starting over must hand the movie's uid to the play callback and clear the saved
        // progress, both in the view model and in the store.
        ClickHandler(vm) { uid: Any? -> played = uid }.invoke()
        runUntil { played != null }
        assertEquals(id, played)
        assertNull(vm.selection.value)
        assertNull(runBlocking { rig.content.getProgress(id) })

        launchToggleFavorite(vm)
        // The toggle must reach both the page's channel and the stored row found by the same key.
        runUntil { (vm.playbackState.value as Channel).isFavorite }
        assertEquals(true, runBlocking { rig.channels.getChannelByKey(id) }?.isFavorite)
    }

    @Test
    fun moviePageNamesTheMetadatasDirectorAndCast() {
        val vm = rig.movie("${rig.playlistId}:vod:5001")
        runUntil { vm.tracks.value != null && (vm.vodDetail.value as MovieMetadataEntity?)?.status == "OK" }
        compose.setContent { ContentScreen({}, {}, {}, vm) }
        // The director comes first, then the cast joined by commas, separated by a middle dot with
        // two spaces on each side.
        compose.onNodeWithText("Ana Reyes  ·  Lea Marsh, Ivo Brandt").assertExists()
    }
}
