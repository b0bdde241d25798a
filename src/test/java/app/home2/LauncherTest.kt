/*
 * Checks how home rows and Watch Next get published into the platform TV provider.
 * MemoryTvProvider is registered under the TV contract authority, so the content resolver's calls
 * land in its tables. Channels, categories and watch progress are written straight into the
 * in-memory database. HomeSectionsLoader builds the sections from them, and HomeScreenIntegration
 * publishes them through LauncherChannels and WatchNextHelper. rows reads the result back as a map
 * from each channel's internal provider id to the intent URIs of its preview programmes.
 */
package app.home2

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.model.AppSettings
import app.model.HomeScreenPrefs as HomeRows
import app.model.Program
import app.repository.NowPlayingSource
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.metadata.ImdbApi
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C4: launcher rows and Watch Next, published into and cleared from a TV provider held in memory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LauncherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Robolectric creates the provider and binds it to TvContract.AUTHORITY, so the code under
     * test reaches it through the content resolver.
     */
    private val tv = Robolectric.setupContentProvider(MemoryTvProvider::class.java, TvContract.AUTHORITY)
    private val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    private val state = PlaylistState()
    private val playlists = PlaylistRepositoryImpl(db.playlistDao(), PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, state))
    private val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    private val content = ContentRepository(playlists, ServiceFactory(ok, json), db.channelDao(), db.watchProgressDao())
    private val recordings = RecordingRepositoryImpl(db.recordingDao())
    private val settings = SettingsRepository(context)
    private val recent = RecentChannelsStore(context)
    // No poster lookups reach the network: only stored metadata is read.
    private val enricher = MovieMetadataEnricher(
        java.lang.reflect.Proxy.newProxyInstance(ImdbApi::class.java.classLoader, arrayOf(ImdbApi::class.java)) { _, _, _ -> error("offline") } as ImdbApi,
        db.movieMetadataDao()!!, settings,
    )
    private val loader = HomeSectionsLoader(playlists, channels, content, recordings, enricher, recent)

    // Channel logos are written to the provider's logo URIs; here they go to memory.
    @Before fun logos() = (1L..50L).forEach { id ->
        shadowOf(context.contentResolver).registerOutputStreamSupplier(TvContract.buildChannelLogoUri(id)) { ByteArrayOutputStream() }
    }

    /**
     * An active Xtream playlist on an unresolvable host; when expires is given, it is stored as
     * expiresAtEpochSec.
     */
    private suspend fun playlist(name: String, expires: Long? = null) =
        db.playlistDao().insert(PlaylistEntity(name = name, type = "XTREAM", url = "http://provider.invalid", username = "u", password = "p", isActive = true, expiresAtEpochSec = expires))

    /**
     * For example, channel(1, 2, "VOD") gives uid 1:VOD:2, stream id 2, name VOD 2 and sort index
     * 2.
     */
    private fun channel(pid: Long, n: Int, kind: String, category: String = "General", favorite: Boolean = false) =
        ChannelEntity(uid = "$pid:$kind:$n", playlistId = pid, streamId = "$n", name = "$kind $n", streamUrl = "http://provider.invalid/$n", categoryName = category, isFavorite = favorite, sortIndex = n, kind = kind)

    private fun rows(): Map<String, List<String>> {
        // Maps each published channel's _id to its internal_provider_id, the row name the
        // integration gives it.
        val names = tv.query(TvContract.Channels.CONTENT_URI, null, null, null, null)!!.use { c -> buildMap { while (c.moveToNext()) put(c.getLong(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("internal_provider_id"))) } }
        // For each channel, the intent URIs of the preview programmes whose channel_id matches its
        // _id.
        return names.entries.associate { (id, name) -> name to tv.rows("preview_program").filter { it.getAsLong("channel_id") == id }.map { it.getAsString("intent_uri") } }
    }

    @Test
    fun rowsAndWatchNextArePublishedWithAppLinksAndCleared() = runBlocking {
        val id = playlist("Mine")
        db.channelDao().upsertAll(listOf(channel(id, 1, "VOD"), channel(id, 2, "VOD"), channel(id, 3, "SERIES")))
        // Ten of ninety minutes watched on movie 2, which puts it in continue watching and in
        // Watch Next.
        db.watchProgressDao().upsert(WatchProgressEntity(uid = "$id:VOD:2", playlistId = id, positionMs = 10 * 60_000L, durationMs = 90 * 60_000L, updatedAtSec = 1_765_000_000L))
        val integration = HomeScreenIntegration(context, settings, loader, LauncherChannels(context), WatchNextHelper(context), content, channels, playlists, recordings, recent, state)

        integration.refreshContent()
        val published = rows()
        assertEquals(listOf("telvivik://movie/$id/1", "telvivik://movie/$id/2"), published["latest_movies"]!!.sorted())
        assertEquals(listOf("telvivik://series/$id/3"), published["latest_series"])
        assertEquals(listOf("telvivik://movie/$id/2"), published["continue_watching"])
        assertEquals(listOf("telvivik://movie/$id/2"), tv.rows("watch_next_program").map { it.getAsString("intent_uri") })

        integration.clear()
        assertTrue(rows().isEmpty())
        assertTrue(tv.rows("watch_next_program").isEmpty())
    }

    @Test
    fun rowsDropExpiredPlaylistsAndLockedGroupsAndHoldAtMostTwenty() = runBlocking {
        // Expiry at epoch second 1000, long past, so this playlist counts as expired.
        val gone = playlist("Gone", expires = 1_000L)
        val mine = playlist("Mine")
        // Two favourites on the expired playlist and 25 on mine: 0 to 2 in Kids, 3 to 24 in News.
        db.channelDao().upsertAll((0 until 2).map { channel(gone, it, "LIVE", favorite = true) } +
            (0 until 25).map { channel(mine, it, "LIVE", if (it < 3) "Kids" else "News", favorite = true) })
        // Locks the Kids category of mine only.
        db.categoryDao().upsertCategories(listOf(CategoryEntity(playlistId = mine, id = "k", name = "Kids", isLocked = true, kind = "LIVE")))
        // Only the last flag differs from the unlocked settings below; with it on, the locked
        // group is hidden.
        val onlyFavourites = AppSettings().copy(homeScreen = HomeRows(true, false, false, false, true, false, false, true))

        val row = loader.buildHomeSections(onlyFavourites).map[HomeScreenSettings.FAVORITE_CHANNELS]!!
        assertTrue(row.size <= 20)
        // Expects mine's channels 3 to 17, fifteen in all, with none from the expired playlist or
        // from locked Kids.
        assertEquals((3 until 18).map { "live:$mine:$it" }, row.map { it.id })
        // With hideLocked off the locked group shows.
        val unlocked = AppSettings().copy(homeScreen = HomeRows(true, false, false, false, true, false, false, false))
        // Channel 0 is in Kids, so the locked group now leads the row.
        assertEquals("live:$mine:0", loader.buildHomeSections(unlocked).map[HomeScreenSettings.FAVORITE_CHANNELS]!!.first().id)
    }
}

/** The platform TV provider as far as the launcher publishing uses it: channels, preview and Watch Next programs, logos. */
class MemoryTvProvider : ContentProvider() {
    /**
     * One table per first path segment, such as channel, preview_program and watch_next_program;
     * each maps a row id to its values in insertion order.
     */
    private val tables = HashMap<String, MutableMap<Long, ContentValues>>()
    /**
     * A single counter for all tables, so no two rows share an id, even across tables.
     */
    private var next = 1L

    /**
     * An empty list for a table never written to.
     */
    fun rows(table: String): List<ContentValues> = tables[table]?.values?.toList().orEmpty()

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Stores a copy of the values with _id added and returns the URI with that id appended.
        val id = next++
        tables.getOrPut(uri.pathSegments[0]) { LinkedHashMap() }[id] = ContentValues(values).apply { put("_id", id) }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Only the channel query parameter filters rows, compared as a string with channel_id; for
        // example, ?channel=3 keeps the rows whose channel_id is 3.
        val rows = rows(uri.pathSegments[0]).filter { row -> uri.getQueryParameter("channel")?.let { row.getAsString("channel_id") == it } ?: true }
        // Without a projection, the columns are every key found in any row.
        val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // The row id is the second path segment; an unknown table or id updates nothing and
        // returns 0.
        val row = tables[uri.pathSegments[0]]?.get(uri.pathSegments[1].toLong()) ?: return 0
        row.putAll(values)
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val table = tables[uri.pathSegments[0]] ?: return 0
        val id = uri.pathSegments[1].toLong()
        // Deleting a channel also drops its preview programmes, which the test's check that rows()
        // is empty after clear relies on.
        if (uri.pathSegments[0] == "channel") tables["preview_program"]?.values?.removeAll { it.getAsLong("channel_id") == id }
        return if (table.remove(id) != null) 1 else 0
    }

}
