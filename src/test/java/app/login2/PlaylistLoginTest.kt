/*
 * Tests the setup forms' PlaylistViewModel, built by SetupChain against a local IPTV server and
 * backend. Each case creates a fresh view model, calls an import method, and uses result() to poll
 * until the UI state leaves loading and idle. Successes are checked through the saved playlist row
 * and import progress reaching DONE, and refusals through the error code or message and the
 * absence of any saved playlist. It also covers LoadContext retry and URL normalisation. After
 * each test, chain.stop waits for imports to settle before closing the servers and DB.
 */
package app.login2

import app.model.ImportState
import app.model.PlaylistSource
import com.telvivik.player.data.playlist.PlaylistFetcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F and G: the Xtream and M3U setup forms' view model against the provider stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistLoginTest {
    private val chain = SetupChain()
    /**
     * The host without its scheme lets tests pass scheme-less URLs and check that normalisation
     * adds http.
     */
    private val host = chain.iptv.baseUrl.removePrefix("http://")

    @After fun stop() = chain.stop()

    /**
     * Returns the first state that is neither loading nor idle; await throws once its polling runs
     * out.
     */
    private fun PlaylistViewModel.result() = chain.await({ uiStateHolder.value }) { it != LoadingState && it != IdleState }

    @Test
    fun xtreamLoginSavesTheNormalisedPlaylistAndImportsIt() = runBlocking {
        val vm = chain.loginViewModel()
        // The padding and trailing slash are dropped in the saved url, and the empty name becomes
        // the default name.
        vm.importXtreamPlaylist(playlistName = "", serverUrl = " $host/ ", username = "alice", password = "secret")
        assertEquals(SuccessState, vm.result())
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals(PlaylistSource.XTREAM, saved.type)
        assertEquals("http://$host", saved.url)
        assertEquals("My IPTV", saved.name)
        val done = chain.await({ chain.progress.state.value }) { it.step == ImportState.DONE || it.step == ImportState.ERROR }
        assertEquals(ImportState.DONE, done.step)
        // The channel uid is "<playlist id>:101", so stream 101 was imported under the saved
        // playlist.
        assertTrue(chain.db.channelDao().getByUid("${saved.id}:101") != null)
    }

    @Test
    fun m3uByUrlIsValidatedThenSaved() = runBlocking {
        val vm = chain.loginViewModel()
        vm.importM3uPlaylist("", "${chain.iptv.baseUrl}/missing.m3u")
        assertTrue(vm.result() is Error)
        // Without clearing, the old Error would satisfy result() at once and the second attempt
        // would never be observed.
        vm.clearError()
        // An M3U link carrying Xtream credentials is checked as an account login.
        vm.importM3uPlaylist("Home", "${chain.iptv.baseUrl}/get.php?username=alice&password=secret&type=m3u_plus ")
        assertEquals(SuccessState, vm.result())
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals(PlaylistSource.M3U_URL, saved.type)
        // The saved url keeps the query but not the trailing space.
        assertEquals("${chain.iptv.baseUrl}/get.php?username=alice&password=secret&type=m3u_plus", saved.url)
    }

    @Test
    fun accountStatesOtherThanActiveAreRefusedWithTheirErrors() {
        // Two accounts are refused with codes 451 and 452. A wrong password is refused with no
        // code but a fixed message prefix.
        for ((user, pass, code) in listOf(Triple("bob", "old", 451), Triple("carol", "gone", 452), Triple("alice", "wrong", null))) {
            val vm = chain.loginViewModel()
            vm.importXtreamPlaylist(playlistName = "", serverUrl = host, username = user, password = pass)
            val error = vm.result() as Error
            // The user is the assertion message, so a failure names the account.
            assertEquals(user, code, error.userError?.code)
            if (code == null) assertTrue(error.message.startsWith("Invalid username or password"))
        }
        vm@ run {
            val vm = chain.loginViewModel()
            vm.importXtreamPlaylist(playlistName = "", serverUrl = "", username = "alice", password = "secret")
            assertEquals("Enter a server URL and username.", (vm.result() as Error).message)
        }
        // None of the refused attempts saved a playlist.
        assertNull(runBlocking { chain.repository.observePlaylists().first() })
    }

    @Test
    fun importProgressScreenRetriesTheCurrentPlaylist() = runBlocking {
        // These credentials are refused by the server as expired, which the first retry reports.
        val id = chain.repository.savePlaylist(app.model.Playlist(name = "P", type = PlaylistSource.XTREAM, url = chain.iptv.baseUrl, username = "bob", password = "old"))
        chain.repository.setPlaylistEnabled(id, true)
        val screen = LoadContext(chain.loader, chain.repository)
        assertEquals(ImportState.IDLE, screen.context.value.step)
        screen.retry()
        val failed = chain.await({ screen.context.value }) { it.step == ImportState.ERROR }
        assertEquals("Account expired", failed.error)
        // Switching to accepted credentials and marking the playlist active lets the next retry
        // import channels.
        chain.repository.updatePlaylistDetails(chain.repository.getPlaylist(id)!!.copy(username = "alice", password = "secret", isActive = true))
        screen.retry()
        val done = chain.await({ screen.context.value }) { it.step == ImportState.DONE }
        assertTrue(done.channels > 0)
    }

    @Test
    fun serverUrlsAreNormalised() {
        assertEquals("http://example.tv:8080", PlaylistFetcher.normalizeUrl(chain.fetcher, "  example.tv:8080// "))
        assertEquals("HTTPS://example.tv", PlaylistFetcher.normalizeUrl(chain.fetcher, "HTTPS://example.tv/"))
        assertEquals("", PlaylistFetcher.normalizeUrl(chain.fetcher, "   "))
    }
}
