/*
 * Builds the settings view model with real repositories over an in-memory database, the app's
 * DataStore files and a test WorkManager, and wires in an access manager and integrity checker.
 * The init block clears the settings and recent-errors stores before the view model is built. A
 * HomeRows object records each call it gets in homeRows. call runs suspending work on the IO
 * dispatcher and turns the main looper while it waits, so work that needs the main thread can
 * finish. close cancels the view model's scope and then settles the stores.
 */
package app.settings

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.error.IptvErrorReporter
import app.error.recentErrorsStore
import app.model.Playlist
import app.model.Program
import app.recording.RecordingStorage
import app.repository.NowPlayingSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.backup.BackupManager
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.network.ConnectivityChecker
import com.telvivik.player.data.network.DnsResolver
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.network.NetworkInfoProvider
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.SettingsRepository2
import com.telvivik.player.data.settings.UiStateRepository
import com.telvivik.player.data.settings.dataStore
import com.telvivik.player.data.settings.settleStores
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf

/**
 * The settings view model as the DI builds it (FactoryProvider 24), on an in-memory database and the app's stores,
 * which it clears first. The home-row calls it makes are kept in [homeRows].
 */
class SettingsRig(val context: Context = ApplicationProvider.getApplicationContext()) {
    val db = inMemoryDb()
    val ok = OkHttpClient()
    val json = Json { ignoreUnknownKeys = true }
    val factory = ServiceFactory(ok, json)
    val settings = SettingsRepository(context)
    /**
     * Returns no programmes and does nothing on refresh.
     */
    val noGuide = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    val playlists = PlaylistRepositoryImpl(db.playlistDao(),
        PlaylistImporter(ok, factory, json, db.channelDao(), db.categoryDao(), db.playlistDao(), noGuide, PlaylistState()))
    internal val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    /**
     * Gets clear or refresh appended each time the view model calls the matching HomeRows method,
     * in call order.
     */
    val homeRows = ArrayList<String>()
    val errors: IptvErrorReporter
    val vm: SettingsViewModel

    init {
        // The app initialises WorkManager (its Configuration.Provider); the guide interval's setter schedules through it.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Cleared before the reporter and the view model are built, so no setting written by an
        // earlier test is read.
        runBlocking { context.dataStore.edit { it.clear() } }
        errors = reporter(context)
        runBlocking { context.recentErrorsStore.edit { it.clear() } }
        val config = NetworkConfig(settings)
        val licences = LicenseRepository(context)
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        // The same TamperIndicators instance goes to both the integrity checker and the access
        // manager.
        val access = AppAccessManager(null, licences, device, LicenseManager(null, licences, device),
            accountChecker(TestPlaylists(emptyList<Playlist>()), errors), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper)
        vm = SettingsViewModel(
            context, settings, playlists, channels, noGuide,
            SettingsRepository2(context, db.epgDao(), db.movieMetadataDao(), db.watchProgressDao(), db.recordingDao(), db.channelDao(), db.categoryDao()),
            BackupManager(context, settings, db.channelDao(), db.categoryDao(), db.watchProgressDao()),
            UiStateRepository(context), factory, RecordingStorage(context),
            ConnectivityChecker(ok, config, DnsResolver(config), factory, channels),
            NetworkInfoProvider(context),
            object : HomeRows {
                override suspend fun clear() { homeRows += "clear" }
                override suspend fun refreshContent() { homeRows += "refresh" }
            },
            errors, access,
        )
    }

    /** Ends the view model's coroutines, so no store read or write is left half-done for the next test. */
    fun close() {
        // Cancelling the scope stops the coroutines the view model started before settleStores
        // runs on the stores.
        vm.viewModelScope.cancel()
        settleStores(context)
    }

    /** Runs [done] checks with the main looper turning, for at most five seconds. */
    fun await(done: () -> Boolean) {
        // The limit is 30 seconds from the call. On timeout it returns without failing, so the
        // caller has to check its condition again.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle runs the tasks queued on the main looper now, then the thread sleeps 10 ms so
            // that background work can move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs [block] off the main thread while the main looper turns. */
    fun <T> call(block: suspend () -> T): T {
        // A new scope on each call that is never cancelled. The job runs on IO, so a block that
        // posts to the main thread can finish while await turns the looper.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        await { job.isCompleted }
        // Once the job is complete, this returns its result or rethrows its failure. If await gave
        // up first, runBlocking blocks here without turning the looper.
        return runBlocking { job.await() }
    }
}
