/*
 * Runs the connection diagnostics end to end against a local connectivity server and a local IPTV
 * provider server. A saved Xtream playlist has one channel pointing at a real stream path, which
 * gives the login, guide and stream steps something to reach. The runner reports each step through
 * a callback, and the test collects the results in order. Stopping the connectivity server then
 * shows that a failed internet check with no playlist yields only two results.
 */
package com.telvivik.player.data.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.Playlist
import app.model.PlaylistSource
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.connectivity.ConnectivityCheckServer
import stubs.iptv.IptvProviderServer
import java.io.File

/** I18: the connection test against the connectivity and provider stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiagnosticsRunnerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = ConnectivityCheckServer().apply { start() }
    private val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val db = inMemoryDb()

    /**
     * Clearing the connectivity URL property keeps the override from reaching later tests in the
     * same JVM.
     */
    @After fun stop() { connectivity.stop(); iptv.stop(); System.clearProperty("telvivik.connectivity.url") }

    /**
     * Each call reads a new NetworkConfig from the saved settings, and the client and the checker
     * get separate DnsResolver objects over that one config.
     */
    private fun checker(): ConnectivityChecker {
        val config = NetworkConfig(SettingsRepository(context))
        return ConnectivityChecker(
            OkHttpClient.Builder().dns(DnsResolver(config)).build(), config, DnsResolver(config),
            ServiceFactory(OkHttpClient(), Json { ignoreUnknownKeys = true }), ChannelRepositoryImpl(db.channelDao(), db.categoryDao()),
        )
    }

    @Test
    fun everyStepReportsItsResult() = runBlocking {
        // The property is set before the checker is built, so the internet step targets the local
        // server.
        System.setProperty("telvivik.connectivity.url", connectivity.baseUrl)
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = iptv.baseUrl, isActive = true))
        // The stream URL is replaced with the provider's real live path, with the same credentials
        // as the playlist below, so the reachability step has a stream to request.
        db.channelDao().upsertAll(listOf(channel(id, "101", "News").copy(streamUrl = "${iptv.baseUrl}/live/alice/secret/101.ts")))
        val playlist = Playlist(id = id, name = "P", type = PlaylistSource.XTREAM, url = iptv.baseUrl, username = "alice", password = "secret")

        val results = ArrayList<DiagnosticResult>()
        // run calls the lambda once per step, and the seven step names are asserted in order.
        DiagnosticsRunner(checker(), playlist).run { results += it }
        assertEquals(
            listOf("Internet connection", "DNS resolution", "Playlist server", "Provider login", "EPG guide", "Stream reachability", "Proxy"),
            results.map { it.name },
        )
        assertEquals(HealthStatus.OK, results.first().status)
        assertEquals(HealthStatus.OK, results.first { it.name == "Provider login" }.status)
        assertEquals(HealthStatus.OK, results.first { it.name == "Stream reachability" }.status)
        // Proxy, the last step, is SKIPPED in this setup.
        assertEquals(HealthStatus.SKIPPED, results.last().status)

        val offline = ArrayList<DiagnosticResult>()
        // With the connectivity server stopped and no playlist, the internet step fails and only
        // one SKIPPED result follows.
        connectivity.stop()
        DiagnosticsRunner(checker(), null).run { offline += it }
        assertEquals(listOf(HealthStatus.FAIL, HealthStatus.SKIPPED), offline.map { it.status })
    }
}
