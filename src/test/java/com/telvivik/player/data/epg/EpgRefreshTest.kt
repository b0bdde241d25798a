/*
 * Runs the guide import path with real components. An IptvProviderServer serves the provider's
 * playlist and XMLTV data, and the local backend serves EPG source lists. EpgRepository,
 * PlaylistImporter and EpgSourceManager all share one in-memory database. A system property points
 * the public guide fallback at the provider server, and stop clears it along with both servers.
 * Each guide test imports an Xtream playlist, whose background jobs refresh the guide, and then
 * checks the stored programmes; the last test reads the source list that EpgSourceManager derives
 * from the access state.
 */
package com.telvivik.player.data.epg

import android.content.Context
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
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.SettingsState
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.EpgRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.syncPrograms
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

/** E3/E4: the guide imported from the provider's XMLTV, the backend's sources and the public fallback, through EpgRepository as the DI builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgRefreshTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val backend = startBackend()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val access = accessManager()
    /**
     * EpgSourceManager gets the access manager whose licence state backendSourcesFollowThePlan
     * sets by hand.
     */
    private val sources = EpgSourceManager(context, backendApi<EpgApi>(), { access })
    private val epg = EpgRepository(db.epgDao(), db.channelDao(), ok, db, sources)
    private val importer = PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, PlaylistState())
    private val repo = PlaylistRepositoryImpl(db.playlistDao(), importer)

    /**
     * The property initialisers above run first in textual order, so the server has already
     * started and its base URL is known here.
     */
    init { System.setProperty("telvivik.epgfallback.url", "${server.baseUrl}/epg/public.xml.gz") }

    @After fun stop() { server.stop(); backend.close(); System.clearProperty("telvivik.epgfallback.url") }

    private fun accessManager(): AppAccessManager {
        val playlists = TestPlaylists(emptyList())
        val repository = LicenseRepository(context)
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        return AppAccessManager(
            backendApi<LicenseApi>(), repository, device, LicenseManager(backendApi<LicenseApi>(), repository, device),
            accountChecker(playlists, reporter(context)), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
    }

    /**
     * refreshPlaylist starts jobs in importer.bgJobs. The loop waits for them by polling up to
     * 2400 times at 25 ms, about one minute, and returns the id even if jobs are still running.
     */
    private suspend fun importXtream(): Long {
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
        repo.refreshPlaylist(id)
        repeat(2400) { if (importer.bgJobs.values.none { it.isActive }) return id; delay(25) }
        return id
    }

    /** The guide refresh as the app starts it for an Xtream playlist (importer, settings, worker). */
    private suspend fun refresh(id: Long) = epg.refreshEpg(id, EpgUrlBuilder(server.baseUrl, "alice", "secret").primaryUrl())

    /**
     * Every programme of the playlist across the whole time range, as pairs of EPG channel id and
     * title, sorted by title so the assertions do not depend on storage order.
     */
    private suspend fun stored(playlistId: Long) =
        db.epgDao().getProgramsInRange(playlistId, 0, Long.MAX_VALUE).map { it.epgChannelId to it.title }.sortedBy { it.second }

    @Test
    fun importStoresTheProviderGuideAndTheFallbackForUnmatchedChannels() = runBlocking {
        // The import refreshes the guide itself once the live channels are stored (B6/E3).
        val id = importXtream()
        // By EPG id from xmltv.php; Goal TV (no EPG id) by name from the gzip fallback, under its stream id;
        // the fallback's copy of a channel already matched and programmes past 14 h are left out.
        assertEquals(
            listOf("world.news" to "Business Hour", "city.news" to "City Desk", "201" to "Match Day", "world.news" to "World Today"),
            stored(id),
        )
    }

    @Test
    fun aRefreshThatFindsNothingKeepsTheStoredGuide() = runBlocking {
        val id = importXtream()
        // Stores the guide from the primary URL before the refresh below that finds nothing.
        refresh(id)
        // Both the fallback and the primary URL with a wrong password are set up so the next
        // refresh yields no programmes.
        System.setProperty("telvivik.epgfallback.url", "${server.baseUrl}/epg/none.xml.gz")
        epg.refreshEpg(id, "${server.baseUrl}/xmltv.php?username=alice&password=wrong")
        // Four is the count the import stored, so the empty refresh deleted nothing.
        assertEquals(4, stored(id).size)
    }

    @Test
    fun shortEpgReplacesTheChannelsStoredProgrammes() = runBlocking {
        val id = importXtream()
        refresh(id)
        // E5 as the live player asks for it: the channel's short EPG (Base64 titles) replaces what the guide stored for it.
        val url = EpgUrlBuilder(server.baseUrl, "alice", "secret").buildUrl("get_short_epg") + "&stream_id=102&limit=24"
        assertEquals(listOf("City Desk"), epg.syncPrograms(url, "city.news", id).map { it.title })
        // The count stays at four, so the short EPG's programme did not get added next to the one
        // already stored.
        assertEquals(4, stored(id).size)
        // A reply without listings keeps what is stored.
        assertEquals(emptyList<Any>(), epg.syncPrograms(url.replace("alice", "nobody"), "city.news", id))
        // An unknown user gets an empty list, and nothing stored is removed.
        assertEquals(4, stored(id).size)
    }

    @Test
    fun backendSourcesFollowThePlan() = runBlocking {
        // The licence state is set directly without a refresh; LICENSE_REQUIRED yields one source,
        // and an active licence yields two.
        access.setLicenseState(SettingsState(reason = BlockReason.LICENSE_REQUIRED))
        assertEquals(listOf("http://127.0.0.1:9/epg/all.xml"), sources.loadXmltvSourceIds())
        access.setLicenseState(SettingsState(reason = BlockReason.LICENSE_ACTIVE, allowed = true))
        assertEquals(2, sources.loadXmltvSourceIds().size)
    }
}
