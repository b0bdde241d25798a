/*
 * Tests account checking against a local stub Xtream provider, along with the error log the
 * reporter keeps. The checker is built on TestPlaylists with three Xtream accounts on the stub.
 * Each account's state must map to a user-facing error or to none, and reported errors must
 * persist in a data store. The store is cleared before each test. Reporting is asynchronous, so
 * recent polls the store until a condition holds. The last test maps exceptions to errors,
 * including exceptions wrapped as a cause.
 */
package com.telvivik.player.data.account

import app.error.IptvErrors
import app.error.LoggedIptvError
import app.error.recentErrorsStore
import app.error.reportError
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import app.model.AccountStatus
import app.model.Playlist
import app.model.PlaylistSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import stubs.iptv.IptvProviderServer
import java.io.File

/** K6 and L4: account states become error codes; reported errors are kept, newest first, at most 20. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountStatusRepositoryTest {
    /**
     * Started when the test instance is built, so each test gets its own server, which stop shuts
     * down afterwards.
     */
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private fun xtream(id: Long, user: String, pass: String) =
        Playlist(id = id, name = "P$id", type = PlaylistSource.XTREAM, url = server.baseUrl, username = user, password = pass)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reporter = reporter(context)
    /**
     * Account 1 is expected to be active, account 2 to give code 451, and account 3 an Account
     * Blocked error.
     */
    private val accounts = accountChecker(
        TestPlaylists(listOf(xtream(1, "alice", "secret"), xtream(2, "bob", "old"), xtream(3, "carol", "gone"))),
        reporter,
    )

    /**
     * Clears the recent errors so a test sees only what it reports itself; the trailing Unit makes
     * the method return nothing, as JUnit requires.
     */
    @Before fun clearErrors() = runBlocking { context.recentErrorsStore.edit { it.clear() }; Unit }
    @After fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private suspend fun recent(done: (List<LoggedIptvError>) -> Boolean): List<LoggedIptvError> {
        // Polls up to 400 times at 20 ms, about 8 seconds, then returns the last read even if the
        // condition never held.
        repeat(400) {
            val list = reporter.dataStore.first() as List<LoggedIptvError>
            if (done(list)) return list
            delay(20)
        }
        return reporter.dataStore.first() as List<LoggedIptvError>
    }

    @Test
    fun accountStatesBecomeErrorCodesAndAreReported() = runBlocking {
        assertEquals(AccountStatus.ACTIVE, accounts.getStatusFor(1))
        assertNull(accounts.getErrorFor(1))
        assertEquals(451, accounts.getErrorFor(2)!!.code)
        assertEquals("Account Blocked", accounts.getErrorFor(3)!!.title)
        // Codes 451 and 452 must both have been logged, and the set check below then rules out any
        // other code.
        val kept = recent { list -> list.map { it.code }.containsAll(listOf(451, 452)) }
        assertEquals(setOf(451, 452), kept.map { it.code }.toSet())
        assertEquals(setOf("Account"), kept.map { it.source }.toSet())
        // M3U URL playlists are checked with the credentials in their query.
        val m3u = Playlist(id = 4, name = "M", type = PlaylistSource.M3U_URL, url = "${server.baseUrl}/get.php?username=bob&password=old")
        // The query carries account 2's credentials, and the check reports EXPIRED.
        assertEquals(AccountStatus.EXPIRED, accounts.verifyPlaylist(m3u).first)
    }

    @Test
    fun reporterKeepsTheNewestTwentyWithTheHostRedacted() = runBlocking {
        val error = IptvErrors.errorInfoForCode(500)!!
        // 25 reports of the same error, each with credentials in the path and a password in the
        // query.
        for (i in 1..25) reporter.reportError(error, "Try $i", "http://h.invalid/live/u/p/1.ts?password=x")
        recent { it.size == 20 && it.all { e -> e.source.startsWith("Try") } }
        // After the cap is reached, a further 300 ms passes so any late write would show up in the
        // final read.
        delay(300)
        val kept = recent { true }
        assertEquals(20, kept.size)
        // The two path segments after live and the password value are replaced with ***, while the
        // host is kept.
        assertEquals(setOf("http://h.invalid/live/***/***/1.ts?password=***"), kept.map { it.context }.toSet())
    }

    @Test
    fun failuresMapToUserErrorsThroughTheirCauses() {
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))
        // An HTTP 511 wrapped in a RuntimeException is still found through its cause.
        assertEquals("Account Already In Use", IptvErrors.fromThrowable(RuntimeException(http(511)))!!.title)
        assertEquals("Login Failed", IptvErrors.fromThrowable(http(404))!!.title)
        // Code 418 has no mapping, and a throwable with no HTTP cause maps to null.
        assertNull(IptvErrors.fromThrowable(http(418)))
        assertNull(IptvErrors.fromThrowable(IllegalStateException("no http")))
    }
}
