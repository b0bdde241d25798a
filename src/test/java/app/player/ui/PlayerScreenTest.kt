/*
 * Drives the VOD player screen by remote keys inside a ComponentActivity, using the view model
 * from MoviesRig.player, and checks the player, the views and the stored settings that each key
 * changes. The first test opens a uid with no movie and walks the control row left and right from
 * play/pause. The second opens a movie whose licence the backend refuses, then steers the error
 * dialog's rows. Each test releases its own player, and the After hook stops the rig.
 */
package app.player.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import app.model.ScaleMode
import app.error.ErrorAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F5: the remote keys of the player screen, through KeyEventHandler2. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerScreenTest {
    /**
     * An activity rule rather than a plain compose rule, so the test can reach the activity's
     * window and search its views for the PlayerView.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val rig = MoviesRig()

    @After fun stop() = rig.stop()

    /**
     * Depth-first search of the view tree for the first PlayerView; a leaf that is neither a
     * PlayerView nor a ViewGroup gives null, so the search is null when the screen holds no
     * PlayerView.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun remoteKeysPlayPauseOpenPickersAndCycleTheAspectWhichIsKept() {
        // A uid of no movie loads nothing, so no licence error takes the keys.
        val vm = rig.player("${rig.playlistId}:vod:404")
        compose.setContent { PlayerScreen(onBack = {}, viewModel = vm) }
        compose.waitForIdle()
        val player = vm.playerController.player
        // The value read before any key is the one the play/pause key must invert.
        val before = player.playWhenReady

        compose.onRoot().performKeyInput { pressKey(Key.MediaPlayPause) }
        assertEquals(!before, player.playWhenReady)

        // The row opens on play/pause; four steps right is the aspect button.
        compose.onRoot().performKeyInput { repeat(4) { pressKey(Key.DirectionRight) }; pressKey(Key.DirectionCenter) }
        compose.onNodeWithText("Aspect: Zoom").assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.onNodeWithText("Aspect: Stretch").assertExists()
        // The label change must reach the PlayerView as well: its resize mode is 3 after one press
        // from Zoom.
        assertEquals(3, playerView(compose.activity.window.decorView)?.resizeMode)
        // The test waits up to 30 s for the stored settings to hold FILL rather than reading them
        // once; the view model's resizeMode must then agree with them.
        compose.waitUntil(30_000) { runBlocking { rig.settings.getSettingsFlow().first().aspectRatio } == ScaleMode.FILL }
        assertEquals(ScaleMode.FILL, vm.resizeMode.value)

        // Each Left then Center opens the picker one button further left; the notices show the
        // stream has no subtitles and no other audio tracks, and neither picker sets an error.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionLeft); pressKey(Key.DirectionCenter) }
        compose.onNodeWithText("No subtitles in this stream").assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionLeft); pressKey(Key.DirectionCenter) }
        compose.onNodeWithText("No alternate audio tracks").assertExists()
        assertTrue(vm.playerController.state.value.error == null)

        // Up from the row is the seek bar (SEEK); Down goes back to the row, without it.
        val seekBar = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
        compose.onNode(seekBar).assertDoesNotExist()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionUp) }
        compose.onNode(seekBar).assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        compose.onNode(seekBar).assertDoesNotExist()
        vm.playerController.release()
    }

    @Test
    fun refusedLicenceShowsItsErrorWhoseKeysReachItsButtons() {
        val vm = rig.player("${rig.playlistId}:vod:5001")
        val chosen = mutableListOf<ErrorAction>()
        var closed = 0
        // The close callback counts and the action callback records each ErrorAction, so both can
        // be checked together as one pair.
        compose.setContent { showPlaybackScreen({ closed++ }, vm, { chosen += it }) }
        // Waits on the player's state, not on the UI, until the refused licence has set an error.
        runUntil { vm.playerController.state.value.error != null }
        compose.onNodeWithText("License Required").assertExists()
        compose.onNodeWithText("Your Example Stream account", substring = true).assertExists()

        // Its rows: Manage Playlists (Logout), then Close.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        assertEquals(listOf(ErrorAction.LOGOUT) to 0, chosen to closed)
        compose.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        assertEquals(listOf(ErrorAction.LOGOUT) to 1, chosen to closed)
        vm.playerController.release()
    }
}
