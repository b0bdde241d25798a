/*
 * Exercises playlist import through PlaylistRepositoryImpl and PlaylistImporter over an in-memory
 * database, a local IPTV provider server and an OkHttp client, with a recording NowPlayingSource
 * in place of the guide. Each Xtream test inserts an active playlist, refreshes it and waits for
 * the importer's background jobs. It then checks the stored channels, categories, and favourite,
 * hidden and locked state. Other tests each change one input: a partial import for one kind, a
 * failing client, bad credentials, or an M3U URL served by a JDK HttpServer. The last test reads
 * progress, movie details and series seasons back through ContentRepository and SeriesRepository,
 * using the uids that the import produced.
 */
package com.telvivik.player.data.playlist

import app.model.Program
import app.model.SuccessResult
import app.repository.NowPlayingSource
import com.sun.net.httpserver.HttpServer
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.SeriesRepository
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

/** B6/B7, F and G info: playlists imported and refreshed through PlaylistRepositoryImpl and PlaylistImporter as the DI builds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistImportTest {
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val factory = ServiceFactory(ok, json)
    /**
     * Each refreshEpg call is recorded as a pair of playlist id and guide URL, so tests can assert
     * when and how the guide was started.
     */
    private val epgCalls = ArrayList<Pair<Long, String>>()
    /**
     * Returns no programmes, so only refreshEpg has an effect.
     */
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) { epgCalls += playlistId to epgUrl }
    }
    private val state = PlaylistState()
    /**
     * The importer and the repository share the test's DAOs and state, so what they write is what
     * the assertions read.
     */
    private val importer = PlaylistImporter(ok, factory, json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, state)
    private val repo = PlaylistRepositoryImpl(db.playlistDao(), importer)
    private val base = server.baseUrl

    @After fun stop() = server.stop()

    /**
     * Inserts an active Xtream playlist at the server's base URL and returns its id; other
     * credentials drive the account-problem case.
     */
    private suspend fun xtream(user: String = "alice", pass: String = "secret") =
        db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = base, username = user, password = pass, isActive = true))

    /**
     * Polls up to 2,400 times at 25 ms, about 60 seconds in all, and returns as soon as no job in
     * bgJobs is active; if the time runs out it returns anyway and the assertions decide the
     * outcome.
     */
    private suspend fun awaitBackground() {
        repeat(2400) { if (importer.bgJobs.values.none { it.isActive }) return; delay(25) }
    }

    @Test
    fun xtreamImportStoresAllKindsAndKeepsFavouritesAndHiddenOnRefresh() = runBlocking {
        val id = xtream()
        val first = repo.refreshPlaylist(id)
        assertTrue(first is SuccessResult)
        // Part of the import runs in background jobs, so the movie and series rows are read only
        // after the wait.
        awaitBackground()
        val dao = db.channelDao()
        // Uids differ by kind: 101 for live, vod:5001 for a movie and series:700 for a series,
        // each after the playlist id.
        assertEquals("$base/live/alice/secret/101.ts", dao.getByUid("$id:101")!!.streamUrl)
        assertEquals("$base/movie/alice/secret/5001.mkv", dao.getByUid("$id:vod:5001")!!.streamUrl)
        assertEquals("SERIES", dao.getByUid("$id:series:700")!!.kind)
        // D1: the provider's channel numbers and each category's count, as the M3U path stores them.
        assertEquals(3, dao.getByUid("$id:201")!!.number)
        // Sorted by category id, the live categories hold 2 channels and 1 channel.
        assertEquals(listOf(2, 1), db.categoryDao().observeLiveCategories(id).first().sortedBy { it.id }.map { it.channelCount })
        dao.setFavoritesByIds(listOf("$id:101", "$id:vod:5001"))
        // After updateByUids, 102 is the uid that getHiddenUids reports.
        dao.updateByUids(listOf("$id:102"))

        repo.refreshPlaylist(id)
        awaitBackground()
        // The second refresh rewrites the catalogue but keeps the favourite and hidden flags.
        assertEquals(listOf("$id:101", "$id:vod:5001"), dao.getFavoriteUids().sorted())
        assertEquals(listOf("$id:102"), dao.getHiddenUids())
        assertTrue(db.playlistDao().getById(id)!!.lastUpdatedEpochSec != null)

        // B7: one kind again, the others stay.
        server.requests.clear()
        // The request log was just cleared, so only this import's calls are checked.
        repo.importPlaylistData(id, "VOD")
        awaitBackground()
        // Only the movie list is fetched while the live streams are not, and the favourite movie
        // keeps its flag.
        assertTrue(server.requests.any { "get_vod_streams" in it } && server.requests.none { "get_live" in it })
        assertEquals(2, dao.countByPlaylistAndKind(id, "VOD"))
        assertTrue(dao.getByUid("$id:vod:5001")!!.isFavorite)

        // C1: Update on LIVE: the live channels with their guide again, and the last-update time.
        db.playlistDao().update(db.playlistDao().getById(id)!!.copy(lastUpdatedEpochSec = 1))
        // lastUpdatedEpochSec was just set to 1, so a later, larger value proves that the LIVE
        // import stamped it.
        server.requests.clear(); epgCalls.clear()
        // No wait follows, because the live fetch, the single guide refresh and the new timestamp
        // are checked right after the call returns.
        repo.importPlaylistData(id, "LIVE")
        assertTrue(server.requests.any { "get_live_streams" in it } && epgCalls.size == 1)
        assertTrue(db.playlistDao().getById(id)!!.lastUpdatedEpochSec!! > 1)
    }

    @Test
    fun aMovieRefreshThatFailsMidwayKeepsTheLockedCategory() = runBlocking {
        val id = xtream()
        repo.refreshPlaylist(id)
        awaitBackground()
        // Category 10 is locked for VOD before the failing refresh.
        db.categoryDao().setLockedCategories(id, "VOD", listOf("10"))
        // The provider drops the movie list while the refresh walks its categories.
        val dropping = ok.newBuilder().addInterceptor { chain ->
            if (chain.request().url.queryParameter("action") == "get_vod_streams") throw java.io.IOException("dropped")
            chain.proceed(chain.request())
        }.build()
        // A second importer on the same database and state, using a client whose interceptor
        // throws for get_vod_streams only, so the other provider calls still work.
        val failing = PlaylistImporter(dropping, ServiceFactory(dropping, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, state)
        PlaylistRepositoryImpl(db.playlistDao(), failing).importPlaylistData(id, "VOD")
        // The failed import leaves the locked category list unchanged.
        assertEquals(listOf("10"), db.categoryDao().getLockedCategoryIds(id, "VOD"))
    }

    @Test
    fun accountProblemLeavesCatalogueAlone() = runBlocking {
        val id = xtream("bob", "old")
        // The result's toString, cut at the first parenthesis, names the AccountProblem type, and
        // no live rows are written.
        assertEquals("AccountProblem", repo.refreshPlaylist(id).toString().substringBefore('('))
        assertEquals(0, db.channelDao().countByPlaylistAndKind(id, "LIVE"))
    }

    @Test
    fun m3uImportStoresChannelsAndStartsGuide() = runBlocking {
        // The provider's M3U text is fetched once and then served from a separate JDK HttpServer,
        // so the playlist is loaded by URL.
        val m3u = ok.newCall(Request.Builder().url("$base/get.php?username=alice&password=secret&type=m3u_plus").build()).execute().body!!.string()
        // Port 0 lets the system pick a free port, which is read back from http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/list.m3u") { ex -> val b = m3u.toByteArray(); ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) } }
        http.start()
        try {
            val url = "http://127.0.0.1:${http.address.port}/list.m3u"
            val id = db.playlistDao().insert(PlaylistEntity(name = "M", type = "M3U_URL", url = url, epgUrl = "$base/xmltv.php", isActive = true))
            val r = repo.refreshPlaylist(id) as SuccessResult
            awaitBackground()
            val live = db.channelDao().getByPlaylistKind(id, "LIVE", 100)
            assertEquals(r.channelCount, live.size)
            // Every stored uid starts with the playlist id, and the stream URLs point at the
            // provider server that the text came from.
            assertTrue(live.isNotEmpty() && live.all { it.uid.startsWith("$id:") && it.streamUrl.startsWith(base) })
            // The guide is refreshed once, with the playlist's own epgUrl.
            assertEquals(listOf(id to "$base/xmltv.php"), epgCalls)
            // C1: a card's Update imports an M3U playlist again.
            db.channelDao().deleteByPlaylist(id)
            // The channels were deleted first, so the LIVE import must rebuild the same count
            // without any wait.
            repo.importPlaylistData(id, "LIVE")
            assertEquals(r.channelCount, db.channelDao().getByPlaylistKind(id, "LIVE", 100).size)
        } finally { http.stop(0) }
    }

    @Test
    fun progressAndVodAndSeriesInfoOfTheActiveXtreamPlaylist() = runBlocking {
        val id = xtream()
        repo.refreshPlaylist(id)
        awaitBackground()
        val content = ContentRepository(repo, factory, db.channelDao(), db.watchProgressDao())
        // Progress keys ("<playlist>:vod:<id>", as the player builds them) find the imported movie.
        content.saveProgress("$id:vod:5001", 120_000, 1_000_000)
        // Progress is saved under the playlistId:vod:streamId key, and continue watching pairs it
        // with an item whose id is the provider stream id 5001.
        assertEquals(listOf("5001"), content.observeContinueWatching(10).first().map { it.first.id })
        val movie = content.fetchVodDetails("5001")!!
        assertEquals("Drama", movie.genre)
        // The year comes back as the string 1999.
        assertEquals("1999", movie.year)

        // Seasons are loaded from the series uid, and the episode URL uses the series path with
        // the account credentials and the .mp4 extension.
        val seasons = SeriesRepository(repo, factory).loadSeasons("$id:series:700")
        assertEquals(1, seasons.first().number)
        val ep = seasons.first().episodes.first()
        assertEquals("$base/series/alice/secret/7001.mp4", ep.streamUrl)
        // The episode key appends :ep: and the episode id to the series uid.
        assertEquals("$id:series:700:ep:7001", ep.episodeKey())
    }
}
