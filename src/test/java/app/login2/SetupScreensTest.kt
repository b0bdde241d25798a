/*
 * Drives the setup screens in a Compose test rule under Robolectric, each on view models taken
 * from one SetupChain that holds the repository, loader, progress state and provider server. The
 * M3U test types a name and a provider link, presses Add Playlist, waits until onSuccess fires and
 * reads the saved playlist back. The splash test records each Boolean the screen reports. The
 * import test writes progress values straight into the chain's state and checks the text and the
 * single exit the host shows for each.
 */
package app.login2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.model.ImportProgress
import app.model.ImportState
import app.model.PlaylistSource
import app.player.ui.ImportUiUtils
import app.splash.SplashScreen
import app.splash.SplashViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The setup screens on their view models: splash, the M3U form (`setup/m3u`) and the import progress (`setup/loading`). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SetupScreensTest {
    /**
     * The rule allows one setContent per test, so each test owns its screen and view model.
     */
    @get:Rule val compose = createComposeRule()
    private val chain = SetupChain()

    /**
     * Every test instance builds its own chain as a field, and this stops it after each test.
     */
    @After fun stop() = chain.stop()

    @Test
    fun m3uFormSendsTheLinkAndGoesOnOnceSaved() = runBlocking {
        var done = false
        compose.setContent { PlaylistLoginScreen(onBack = {}, onSuccess = { done = true }, viewModel = chain.loginViewModel()) }
        compose.onNodeWithTag("m3uName").performTextInput("Home")
        compose.onNodeWithTag("m3uUrl").performTextInput("${chain.iptv.baseUrl}/get.php?username=alice&password=secret&type=m3u_plus")
        compose.onNodeWithText("Add Playlist").performClick()
        // Polls until onSuccess has set the flag; waitForIdle inside the probe lets the save and
        // the callback run between checks.
        chain.await({ compose.waitForIdle(); done }) { it }
        // first() takes the first emitted value, and the !! fails the test if no playlist was
        // saved.
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals("Home", saved.name)
        assertEquals(PlaylistSource.M3U_URL, saved.type)
    }

    @Test
    fun splashTellsWhetherAPlaylistIsSaved() = runBlocking {
        val seen = mutableListOf<Boolean>()
        // The list keeps every call of the callback, so a second report would show up in the
        // assert.
        compose.setContent { SplashScreen({ seen += it }, SplashViewModel(chain.repository)) }
        chain.await({ compose.waitForIdle(); seen.toList() }) { it.isNotEmpty() }
        // A fresh chain has no saved playlist, so exactly one false is expected.
        assertEquals(listOf(false), seen)
    }

    @Test
    fun importProgressShowsTheStepAndLeavesWhenDone() {
        var left = 0
        compose.setContent { ImportUiUtils.ImportViewModelHost({ left++ }, {}, LoadContext(chain.loader, chain.repository)) }
        // Setting the state directly drives the host: PARSING with 12345 channels must show 75%,
        // the saving step and the count with a grouping comma.
        chain.progress.state.value = ImportProgress(ImportState.PARSING, 12345)
        compose.onNodeWithText("75%").assertExists()
        compose.onNodeWithText("Saving channels\u2026").assertExists()
        compose.onNodeWithText("12,345 channels").assertExists()
        // An ERROR state must offer the retry button.
        chain.progress.state.value = ImportProgress(ImportState.ERROR, 0, "boom")
        compose.onNodeWithText("Try again").assertExists()
        // DONE must call the first callback exactly once; waitForIdle lets recomposition run it
        // before the count is read.
        chain.progress.state.value = ImportProgress(ImportState.DONE, 12345)
        compose.waitForIdle()
        assertEquals(1, left)
        chain.progress.state.value = ImportProgress()
    }
}
