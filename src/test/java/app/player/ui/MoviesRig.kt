package app.player.ui

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.access.AccessGuard
import app.model.Program
import app.player.PlayerFactory
import app.player.playback.PlaybackStarter
import app.preferences.AppPreferences
import app.repository.NowPlayingSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.licenseStore
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import com.telvivik.player.data.settings.settleStores
import java.io.File
import java.time.Duration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import stubs.iptv.IptvProviderServer
import stubs.imdb.ImdbApiServer
import com.telvivik.player.data.metadata.ImdbApi
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The movies part as the DI builds it, against the iptv stand-in (one Xtream playlist imported) and
 * the backend stand-in (the licence server refuses).
 */
class MoviesRig {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    val backend = startBackend()
    val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val serviceFactory = ServiceFactory(ok, Json { ignoreUnknownKeys = true })
    private val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    private val importer = PlaylistImporter(ok, serviceFactory, Json { ignoreUnknownKeys = true }, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, PlaylistState())
    val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)
    val content = ContentRepository(playlists, serviceFactory, db.channelDao(), db.watchProgressDao())
    val channels: app.repository.ChannelRepository = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    val settings = SettingsRepository(context)
    val factory = PlayerFactory(context, ok, NetworkConfig(settings), AppPreferences(context), settings)
    val starter = PlaybackStarter()
    private val tamper = TamperIndicators(context)
    private val licenseRepository = LicenseRepository(context)
    private val licenseManager = LicenseManager(backendApi<LicenseApi>(), licenseRepository, DeviceIdentity(context))
    private val accounts = accountChecker(playlists, reporter(context))
    private val access = AppAccessManager(
        backendApi<LicenseApi>(), licenseRepository, DeviceIdentity(context), licenseManager, accounts, playlists,
        IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
    )
    val guard = AccessGuard(licenseManager, access, playlists)
    val playlistId: Long = runBlocking {
        context.licenseStore.edit { it.clear() }
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
        playlists.refreshPlaylist(id)
        repeat(2400) { if (importer.bgJobs.values.none { it.isActive }) return@runBlocking id; delay(25) }
        id
    }

    val imdb = ImdbApiServer(File("stubs/servers/imdb/data/catalogue.json")).startServer()
    private val imdbApi = Retrofit.Builder().baseUrl(imdb.baseUrl).client(ok)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build().create(ImdbApi::class.java)
    val enricher = MovieMetadataEnricher(imdbApi, db.movieMetadataDao()!!, settings)

    /** The movie page of `movie/{id}`, built as FactoryProvider case 11 builds it. */
    fun movie(id: String) = VodViewModel(SavedStateHandle(mapOf("id" to id)), channels, content, enricher)

    /** Movie search of `movies/search`, built as FactoryProvider case 12 builds it. */
    fun search() = SearchViewModel(playlists, channels, enricher, content)

    /** The movies home of `movies`, built as FactoryProvider case 13 builds it. */
    fun home() = VodPlayerViewModel(playlists, channels, content, enricher, UiStateRepository(context), settings, PlaylistState())

    private val players = mutableListOf<PlayerViewModel>()

    /** The VOD player of `vod/{uid}`, built as FactoryProvider case 28 builds it. */
    fun player(uid: String) = PlayerViewModel(factory, SavedStateHandle(mapOf("uid" to uid)), channels, content, starter, settings, accounts, guard)
        .also { players += it }

    /**
     * The players' coroutines end before the stores settle: a licence check still waiting on the backend would
     * otherwise start its store edit after them, on a main looper no test runs any more, and the next test's first
     * edit of that store would wait for it for ever.
     */
    fun stop() {
        players.forEach { it.viewModelScope.cancel() }
        settleStores(context)
        server.stop()
        backend.close()
        imdb.stop()
    }
}

/** Runs the main looper (and Robolectric's clock) in small steps until [done] or at least 30 s of real time (a loaded machine is slow). */
fun runUntil(done: () -> Boolean) {
    repeat(3000) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
