/*
 * Wires PlaylistEditService by hand, using an in-memory database, a local Xtream provider server
 * and the real importer, fetcher, snapshot loader and builder, then checks three paths:
 * refresh-and-relink, credential edits, and backend-driven overrides applied through
 * PlaylistOverrideSync. Each test first inserts an Xtream playlist row and then calls the service,
 * either directly or through the sync. It reads the outcome back from the repository, from the
 * channel DAO or from the acknowledgement the backend recorded. JUnit builds a new instance for
 * each test method, so every test gets its own server and database, while a backend is started and
 * closed only inside the tests that use one.
 */
package com.telvivik.player.data.playlist.edit

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.Program
import app.repository.NowPlayingSource
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.playlist.remote.PlaylistConfigApi
import com.telvivik.player.data.playlist.remote.PlaylistOverrideSync
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

/** B8, B9, B11: editing a playlist's login, refresh and repair, and the backend's overrides, as the DI joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistEditServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    /**
     * The repository, importer, loader, builder and assertions all use DAOs from this one
     * database, so a refresh done by the service is visible through db.channelDao().
     */
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    /**
     * Unknown keys in provider responses are skipped instead of failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val factory = ServiceFactory(ok, json)
    /**
     * A guide source that returns no programmes and ignores refresh requests, so the importer gets
     * no guide data from it.
     */
    private val noGuide = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(),
        PlaylistImporter(ok, factory, json, db.channelDao(), db.categoryDao(), db.playlistDao(), noGuide, PlaylistState()))
    private val errors = reporter(context)
    /**
     * Both the fetcher and the service receive the same error reporter.
     */
    private val service = PlaylistEditService(playlists, PlaylistFetcher(factory, ok, errors),
        SnapshotLoader(db.channelDao(), db.recordingDao()), PlaylistBuilder(db.channelDao(), db.recordingDao()), PlaylistAccess(), errors)

    @After fun stop() = server.stop()

    /**
     * Inserts an active Xtream playlist with the login used throughout and returns its row id. The
     * url argument lets a test point the row at a host that cannot be reached.
     */
    private fun xtream(url: String = server.baseUrl) = runBlocking {
        db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = url, username = "alice", password = "secret", isActive = true))
    }

    @Test
    fun repairRelinksFavouritesToTheRefreshedChannels() = runBlocking {
        val id = xtream()
        // A favourite stored under an id the provider no longer uses; its guide id still matches.
        db.channelDao().upsertAll(listOf(channel(id, "999", "City News").copy(isFavorite = true, epgChannelId = "city.news")))

        // The cast throws unless the refresh succeeded, so a failure shows up here rather than at
        // a later assertion.
        val result = service.refreshAndRelink(id) as RelinkSuccess
        assertEquals(1, result.relink.favoritesRelinked)
        // The favourite flag now sits on the refreshed channel that carries the same name.
        assertEquals(listOf("City News"), db.channelDao().getFavoriteChannels(id).map { it.name })
        // An id with no stored playlist is returned as ValidationFailed, not thrown.
        assertTrue(service.refreshAndRelink(12345) is ValidationFailed)
    }

    @Test
    fun editChecksTheLoginThenSavesAndRefreshes() = runBlocking {
        val id = xtream()
        // A wrong password is refused before anything is stored, so the next line still finds the
        // old password.
        val refused = service.applyEdit(id, PlaylistCredentialsEdit("P", server.baseUrl, "alice", "wrong", null, null))
        assertTrue(refused is ValidationFailed)
        assertEquals("secret", playlists.getPlaylist(id)!!.password)

        // Renames the playlist while sending blank login fields and a URL with a trailing slash; a
        // single call both saves and refreshes.
        val saved = service.applyEdit(id, PlaylistCredentialsEdit("Renamed", server.baseUrl + "/", "", "", " ", null))
        assertTrue(saved is RelinkSuccess)
        val stored = playlists.getPlaylist(id)!!
        // Blank login fields keep the stored values; the trailing slash is dropped.
        assertEquals(listOf("Renamed", server.baseUrl, "alice", "secret"), listOf(stored.name, stored.url, stored.username, stored.password))
        // The refreshed channel list has no favourites, because this test stored none.
        assertTrue(db.channelDao().getFavoriteChannels(id).isEmpty())
    }

    @Test
    fun backendOverrideIsTriedOnTheMatchingPlaylistAndAcknowledged() = runBlocking {
        // Started with its default data, which from the acknowledgement below yields one override
        // attempt whose new host cannot be reached.
        val backend = startBackend()
        try {
            // The stored host is also unreachable; the final assertion checks that this URL
            // survives.
            xtream("http://old-provider.invalid")
            PlaylistOverrideSync(backendApi<PlaylistConfigApi>(), DeviceIdentity(context), playlists, service).syncPlaylistOverrides()
            // single() fails unless exactly one acknowledgement was posted for the sync.
            val ack = backend.posted("api/app/playlist-config/ack").single()
            // The new host can't be reached, so the edit is refused and nothing is saved.
            assertEquals("FAILED", ack["status"]!!.jsonPrimitive.content)
            // The result text begins with the count of updated and failed playlists.
            assertTrue(ack["result"]!!.jsonPrimitive.content.startsWith("0 updated, 1 failed"))
            // Reads the URL through the summaries flow; single() also shows that the sync added no
            // playlist.
            assertEquals("http://old-provider.invalid", playlists.observePlaylistSummaries().first().single().url)
        } finally {
            // Closed in finally so that a failed assertion does not leave the backend running.
            backend.close()
        }
    }

    @Test
    fun backendOverrideWithoutANewHostKeepsTheStoredHost() = runBlocking {
        // Copies the backend's default data into a temporary directory so this test can replace
        // the override file without touching the shared copy.
        val data = kotlin.io.path.createTempDirectory("backend").toFile()
        File("stubs/servers/backend/data").copyRecursively(data)
        // One override that carries only a new password and no new host.
        File(data, "playlist-config.json").writeText("""{"overrides":[{"id":2,"newPassword":"secret"}]}""")
        val backend = startBackend(data)
        try {
            // Stored with a password other than the override's, so the last assertion can show
            // that the override was written.
            val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "old", isActive = true))
            PlaylistOverrideSync(backendApi<PlaylistConfigApi>(), DeviceIdentity(context), playlists, service).syncPlaylistOverrides()
            // APPLIED means the edit passed its login check against the local provider and was
            // saved.
            assertEquals("APPLIED", backend.posted("api/app/playlist-config/ack").single()["status"]!!.jsonPrimitive.content)
            // The host stays at the local provider's base URL while the password is replaced.
            assertEquals(server.baseUrl to "secret", playlists.getPlaylist(id)!!.let { it.url to it.password })
        } finally {
            backend.close()
            // The temporary data is removed only after the backend has closed.
            data.deleteRecursively()
        }
    }
}
