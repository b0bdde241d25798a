package app.login2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.ImportState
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
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.playlist.PlaylistViewModel as PlaylistLoader
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import stubs.iptv.IptvProviderServer
import java.io.File
import com.telvivik.player.data.settings.settleStores

/**
 * The setup chain as the DI builds it, against the provider and backend stand-ins: the playlist
 * repository and importer on an in-memory DB, the fetcher, the shared import progress, the loader
 * and the licence managers.
 */
class SetupChain {
    val context: Context = ApplicationProvider.getApplicationContext()
    val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    val backend = startBackend()
    val db = inMemoryDb()
    private val ok = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    val progress = PlaylistState()
    private val importer = PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), NoGuide, progress)
    val repository = PlaylistRepositoryImpl(db.playlistDao(), importer)
    val fetcher = PlaylistFetcher(ServiceFactory(ok, json), ok, reporter(context))
    private val licenceRepository = LicenseRepository(context)
    private val device = DeviceIdentity(context)
    val licence = LicenseManager(backendApi<LicenseApi>(), licenceRepository, device)
    private val tamper = TamperIndicators(context)
    val access = AppAccessManager(
        backendApi<LicenseApi>(), licenceRepository, device, licence, accountChecker(repository, reporter(context)), repository,
        IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
    )
    val loader = PlaylistLoader(repository, progress, access)

    fun loginViewModel() = PlaylistViewModel(repository, fetcher, loader, licence)

    /** Lets a started import and its background kinds finish before the servers and the DB go. */
    fun stop() {
        settleStores(context)
        await({ progress.state.value.step }) { it == ImportState.IDLE || it == ImportState.DONE || it == ImportState.ERROR }
        // A job that ends before its launch returns is put in the map after its own remove: wait for none active.
        await({ importer.bgJobs.values.none { it.isActive } }) { it }
        iptv.stop(); backend.close(); db.close()
    }

    /** Runs the main looper (where view-model coroutines resume) until [done] holds or 10 s pass. */
    fun <T> await(what: () -> T, done: (T) -> Boolean): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = what()
            if (done(v)) return v
            Thread.sleep(25)
        }
        error("timed out; last value ${what()}")
    }
}

private object NoGuide : app.repository.NowPlayingSource {
    override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<app.model.Program>()
    override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): app.model.Program? = null
    override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
}
