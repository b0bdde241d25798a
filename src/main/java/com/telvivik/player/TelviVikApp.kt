/*
 * Starts the application. It builds the Hilt singleton component, injects the app's fields, and
 * then starts background work. It also supplies WorkManager with an injected worker factory and
 * Coil with a shared HTTP client and fixed-size caches. In `onCreate`, injection must come first
 * because every later step reads injected fields. Most startup tasks then run on the IO
 * dispatcher, each in its own scope. DVR recovery is scheduled as unique periodic work, and guide
 * refresh is scheduled from the stored settings.
 */
package com.telvivik.player

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.telvivik.player.data.crash.CrashReporter
import com.telvivik.player.data.epg.EpgRefreshWorker
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.playlist.remote.PlaylistOverrideSync
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.player.recording.DvrRecoveryWorker
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import app.home2.HomeScreenIntegration
import app.injection.ApplicationComponent
import app.injection.EventReminderJob
import app.injection.LicenseCheckJob
import app.injection.SecurityInitJob
import app.injection.SettingsLoadJob
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import app.recording.RecordingManager
import app.recording.RecordingScheduler
import app.announcement.reminder.EventReminderScheduler
import app.security.IntegrityChecker
import util.ActivityHelper

@HiltAndroidApp
class TelviVikApp : android.app.Application(), androidx.work.Configuration.Provider,
    coil.ImageLoaderFactory, dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built when Coil first asks for an image loader. It uses the injected client, so injection
     * must already have run.
     */
    override fun newImageLoader(): coil.ImageLoader =
        coil.ImageLoader.Builder(this)
            // Reuse the shared OkHttp client
            .okHttpClient(okHttpClient)
            .memoryCache {
                // Both caches are capped at 64 MiB: 64 × 1024 × 1024 = 67,108,864 bytes.
                coil.memory.MemoryCache.Builder(this).maxSizeBytes(64 * 1024 * 1024).build()
            }
            .diskCache {
                coil.disk.DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizeBytes(64L * 1024 * 1024).build()
            }
            .respectCacheHeaders(false)   // ignore the server's cache headers
            .crossfade(false)
            .build()

    @Inject
    lateinit var epgStore: EventReminderScheduler

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * WorkManager reads this when it initializes. The getter uses the injected factory, so it
     * needs injection to have finished, otherwise the `lateinit` read throws.
     */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    @Inject
    lateinit var dvrRecorder: RecordingManager

    @Inject
    lateinit var recordingScheduler: RecordingScheduler

    @Inject
    lateinit var settingsStore: SettingsRepository

    @Inject
    lateinit var networkMonitor: NetworkConfig

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var homeScreenIntegration: HomeScreenIntegration

    @Inject
    lateinit var activityHelper: ActivityHelper

    @Inject
    lateinit var securityManager: IntegrityChecker

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var accessGuard: AppAccessManager

    @Inject
    lateinit var playlistOverrideManager: PlaylistOverrideSync

    override fun componentManager(): dagger.hilt.internal.GeneratedComponentManager<*> =
        componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(): kotlin.Unit {
        // Also calls the framework `onCreate`. It must come before every line below, since they
        // all use injected fields.
        injectComponents()
        // Installed before any background work starts, so failures in those tasks happen after it
        // is in place.
        crashReporter.install()
        // Each task gets its own scope with a `SupervisorJob`, so one task failing does not cancel
        // the others. The scopes are not kept, so nothing here cancels them later.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { SettingsLoadJob(this@TelviVikApp)(this) }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { networkMonitor.start() }
        // Periodic DVR recovery
        val recoveryRequest = PeriodicWorkRequest.Builder(
            DvrRecoveryWorker::class.java, 15L, java.util.concurrent.TimeUnit.MINUTES,
        ).build()
        // `KEEP` leaves an existing "dvr_recovery" schedule as it is on later launches instead of
        // restarting it. Fifteen minutes is WorkManager's minimum periodic interval.
        androidx.work.WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("dvr_recovery", ExistingPeriodicWorkPolicy.KEEP, recoveryRequest)
        // The guide's auto-refresh at the stored interval (Settings schedules it again on change).
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // `first()` reads one settings snapshot, so later changes to the interval do not reach
            // this call.
            EpgRefreshWorker.scheduleRefresh(this@TelviVikApp, settingsStore.settingsFlow.first().epgRefreshHours)
        }
        // Unlike the tasks around it, this starts on the calling thread.
        homeScreenIntegration.start()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { dvrRecorder.recover() }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { recordingScheduler.startDueRecordings() }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { EventReminderJob(this@TelviVikApp)(this) }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { SecurityInitJob(this@TelviVikApp)(this) }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { LicenseCheckJob(this@TelviVikApp)(this) }
    }

    private var injected: Boolean = false

    /**
     * The builder lambda runs only when the component is first needed, through
     * `generatedComponent`. It passes this application as the context module.
     */
    private val componentManager: ApplicationComponentManager = ApplicationComponentManager {
        DaggerTelviVikApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    /**
     * The flag makes injection happen once even if this is called again. Each call still reaches
     * the framework `onCreate`.
     */
    fun injectComponents(): kotlin.Unit {
        if (!injected) {
            injected = true
            (generatedComponent() as ApplicationComponent).injectApp(dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
        }
        super.onCreate()
    }

    companion object {
        @kotlin.jvm.JvmField
        val MAX_UNUSED: Int = 0
    }
}
