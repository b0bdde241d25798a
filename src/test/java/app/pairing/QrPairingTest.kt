/*
 * Tests QR pairing: QrSetupViewModel runs a local HTTP server and exposes a login URL with a token
 * in its state. The tests fetch the login page and post forms to the server's /submit endpoint
 * with OkHttp. They then wait for SUCCESS and read the saved playlist. The last test advances the
 * main looper to expire the code and then starts the server again.
 */
package app.pairing

import android.os.Looper
import app.login2.SetupChain
import app.model.PlaylistSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** H: login typed on a phone, through the app's pairing server, against the provider stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrPairingTest {
    private val chain = SetupChain()
    private val http = OkHttpClient()
    private val vm = run {
        // Set before the view model is built, so the URL uses the loopback address the regex below
        // expects.
        System.setProperty("telvivik.pairing.host", "127.0.0.1")
        QrSetupViewModel(chain.context, chain.repository, chain.fetcher, chain.loader)
    }

    @After fun stop() { vm.stopServer(); chain.stop() }

    /**
     * Posts the token and any extra fields to /submit on the same host and port as the login URL,
     * and returns the reply body as text.
     */
    private fun submit(token: String, vararg fields: Pair<String, String>): String {
        val form = FormBody.Builder().add("token", token).apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        val url = vm.state.value.url!!.substringBefore("/login")
        return http.newCall(Request.Builder().url("$url/submit").post(form).build()).execute().use { it.body.string() }
    }

    @Test
    fun phoneSubmitsAnXtreamLoginThatIsValidatedAndSaved() = runBlocking {
        val ready = vm.state.value
        assertEquals(LoginStatus.READY, ready.state)
        assertEquals(600, ready.secondsLeft)
        // The URL must be exactly the loopback login page with a 32-hex-digit token; group 2
        // captures that token.
        val token = Regex("^http://127\\.0\\.0\\.1:(\\d+)/login\\?token=([0-9a-f]{32})$").find(ready.url!!)!!.groupValues[2]
        val page = http.newCall(Request.Builder().url(ready.url!!).build()).execute().use { it.body.string() }
        assertTrue(page.contains("token=$token&"))
        // Fetching the page moves the state from READY to VIEWING.
        assertEquals(LoginStatus.VIEWING, vm.state.value.state)

        val server = chain.iptv.baseUrl.removePrefix("http://")
        assertTrue(submit("0".repeat(32), "kind" to "xtream", "server" to server, "username" to "alice", "password" to "secret").contains("expired"))
        // Wrong credentials are refused with a JSON reply whose ok is false, and the same token
        // still works for the next submit.
        val refused = submit(token, "kind" to "xtream", "server" to server, "username" to "bob", "password" to "old")
        assertTrue(refused, refused.startsWith("{\"ok\":false"))
        assertEquals("{\"ok\":true}", submit(token, "kind" to "xtream", "name" to " Den ", "server" to "$server/", "username" to "alice", "password" to "secret"))
        chain.await({ vm.state.value.state }) { it == LoginStatus.SUCCESS }
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals(PlaylistSource.XTREAM, saved.type)
        assertEquals("Den", saved.name)
        assertEquals("http://$server", saved.url)
    }

    @Test
    fun phoneM3uKeepsItsGuideAddress() = runBlocking {
        val token = vm.state.value.url!!.substringAfter("token=")
        val m3u = "${chain.iptv.baseUrl}/get.php?username=alice&password=secret&type=m3u_plus"
        // For the m3u kind the server field carries the full playlist link, and the epg field
        // becomes the saved guide address.
        assertEquals("{\"ok\":true}", submit(token, "kind" to "m3u", "server" to m3u, "epg" to "${chain.iptv.baseUrl}/xmltv.php"))
        chain.await({ vm.state.value.state }) { it == LoginStatus.SUCCESS }
        val saved = chain.repository.observePlaylists().first()!!
        assertEquals(PlaylistSource.M3U_URL, saved.type)
        assertEquals("${chain.iptv.baseUrl}/xmltv.php", saved.epgUrl)
    }

    @Test
    fun codeExpiresAfterTenMinutesAndANewOneCanBeMade() {
        val first = vm.state.value.url!!
        // 599 seconds of idling leave 1 of the 600 seconds; one more second expires the code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599))
        assertEquals(1, vm.state.value.secondsLeft)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(LoginStatus.EXPIRED, vm.state.value.state)
        // After expiry a request to the old URL throws.
        assertTrue(runCatching { http.newCall(Request.Builder().url(first).build()).execute().close() }.isFailure)
        vm.startServer()
        assertEquals(LoginStatus.READY, vm.state.value.state)
        assertTrue(vm.state.value.url != first)
    }
}
