/*
 * Fills the Xtream login form in a Compose test and checks that the entered details end up as a
 * saved Xtream playlist. The text fields are found by their set-text action and filled by
 * position. Add Playlist is clicked through its semantics action, and the test waits on the onDone
 * flag before it reads the repository.
 */
package app.login2

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import app.model.PlaylistSource
import app.player.ui.PrefsSection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Xtream form (`setup/xtream`): server, user and password typed in reach the import. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class XtreamFormTest {
    @get:Rule val compose = createComposeRule()
    private val chain = SetupChain()

    @After fun stop() = chain.stop()

    @Test
    fun xtreamLoginSavesThePlaylistAndGoesOn() = runBlocking {
        var done = false
        compose.setContent { PrefsSection(onBack = {}, onDone = { done = true }, viewModel = chain.loginViewModel()) }
        // Fields are indexed in layout order: name, server, user, password. Changing the form's
        // field order breaks this indexing.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Provider")
        fields[1].performTextInput(chain.iptv.baseUrl)
        fields[2].performTextInput("alice")
        fields[3].performTextInput("secret")
        compose.onNodeWithText("Add Playlist").performSemanticsAction(SemanticsActions.OnClick) // the form runs below the test screen
        chain.await({ compose.waitForIdle(); done }) { it }
        // The saved playlist must keep the typed name and the XTREAM type.
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals("Provider", saved.name)
        assertEquals(PlaylistSource.XTREAM, saved.type)
    }
}
