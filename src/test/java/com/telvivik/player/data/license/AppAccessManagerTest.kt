/*
 * Runs AppAccessManager.refreshLicense against the local backend, with one external Xtream
 * playlist served by IptvProviderServer. The reply is refused and unsigned, so the resulting state
 * must deny access and equal what getAccess exposes. That state also drives the text
 * describeAccess returns for the playlist. The licence DataStore is cleared before each test, so a
 * decision stored earlier cannot replace the backend's reply.
 */
package com.telvivik.player.data.license

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.model.Playlist
import app.model.PlaylistSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer
import java.io.File

/** K1: the app-wide access decision against the backend stand-in, which always refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppAccessManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    private val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    /**
     * The playlist points at the provider server, so its host is the one the app-wide check is
     * expected to send.
     */
    private val playlist = Playlist(id = 7, name = "Mine", type = PlaylistSource.XTREAM, url = iptv.baseUrl, username = "alice", password = "secret")

    /**
     * AppAccessManager and its LicenseManager each get their own LicenseApi client, but they share
     * one LicenseRepository and DeviceIdentity.
     */
    private fun manager(): AppAccessManager {
        val playlists = TestPlaylists(listOf(playlist))
        val repository = LicenseRepository(context)
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        return AppAccessManager(
            backendApi<LicenseApi>(), repository, device, LicenseManager(backendApi<LicenseApi>(), repository, device),
            accountChecker(playlists, reporter(context)), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
    }

    @Before fun clearStore() = runBlocking { context.licenseStore.edit { it.clear() }; Unit }
    @After fun stop() { backend.close(); iptv.stop() }

    @Test
    fun refusedAndUnsignedReplyLeavesAnExternalPlaylistWithoutAccess() = runBlocking {
        val access = manager()
        // refreshLicense returns the new state and also publishes it through getAccess.
        val state = access.refreshLicense()
        assertEquals(BlockReason.LICENSE_REQUIRED, state.reason)
        assertFalse(state.allowed)
        assertEquals(AppAccessManager.MSG_ENDED, state.message)
        assertEquals(state, access.getAccess().value)
        assertEquals("External — License Required", access.describeAccess(playlist))
        // The app-wide request names the external host; the per-host check follows it.
        val appWide = backend.posted("api/license/check").first()
        assertEquals("127.0.0.1", appWide["host"]!!.jsonPrimitive.content)
        // Exactly two posts reach the backend, so neither check is sent twice.
        assertEquals(2, backend.posted("api/license/check").size)
    }
}
