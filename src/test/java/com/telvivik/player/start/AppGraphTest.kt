/*
 * Runs the real TelviVikApp under Robolectric against one BackendStub per class and checks its
 * Hilt graph, its start-up jobs and RecordingService. Bindings are read through
 * generatedComponent() cast to ApplicationComponent. The start-up jobs and the service work off
 * the test thread, so tests poll with repeat and Thread.sleep rather than asserting at once. The
 * recording tests save a Recording row through the repository and hand RecordingService an intent
 * carrying its id. They then poll that row until its status shows that the service ended it.
 */
package com.telvivik.player.start

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.injection.ApplicationComponent
import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import app.repository.RecordingRepository
import com.telvivik.player.TelviVikApp
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.player.recording.DvrRecoveryWorker
import com.telvivik.player.player.recording.RecordingService
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import stubs.iptv.IptvProviderServer

/** A1/K1: Android starts TelviVikApp, which builds its graph, injects itself and runs its start-up jobs. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    companion object {
        private lateinit var backend: BackendStub

        /**
         * The backend starts once before the first test and is closed after the last, so every
         * test's app talks to the same stub.
         */
        @BeforeClass @JvmStatic fun startStandIn() { backend = startBackend() }

        @AfterClass @JvmStatic fun stopStandIn() = backend.close()
    }

    /**
     * ApplicationProvider returns the application Robolectric created for this test, so its
     * onCreate has already run.
     */
    private val app: TelviVikApp = ApplicationProvider.getApplicationContext()

    @Test
    fun theAppInjectsItselfFromOneGraph() {
        val component = app.generatedComponent() as ApplicationComponent
        // One instance per binding: the app's client and settings are the ones the graph hands on.
        assertSame(app.okHttpClient, component.syncCoordinatorProvider.get())
        // assertSame needs the very same instance, so a binding that is not scoped to the graph
        // would fail here.
        assertSame(app.settingsStore, component.settingsStoreProvider.get())
        assertSame(app.recordingScheduler, component.networkClientProvider.get())
    }

    @Test
    fun theStartUpLicenceCheckAsksTheBackendAndNothingPassesItsRefusal() {
        // LicenseCheckJob, started by onCreate, refreshes the access at once (then every 5 minutes).
        repeat(150) { if (backend.posted("api/license/check").isEmpty()) Thread.sleep(100) }
        // The loop above waits up to 150 × 100 ms = 15 s for a POST. This assertion fails only if
        // none arrived in that time.
        assertTrue(backend.posted("api/license/check").isNotEmpty())
        val access = (app.generatedComponent() as ApplicationComponent).licenseDetailsProvider.get() as AppAccessManager
        // The refusal is applied after the POST, so this waits up to 50 × 100 ms for allowed to
        // turn false before asserting it.
        repeat(50) { if (access.access.value.allowed) Thread.sleep(100) }
        assertFalse(access.access.value.allowed)
    }

    @Test
    fun theStartSchedulesTheGuideAutoRefreshAtTheStoredInterval() {
        // L1: onCreate enqueues epg_auto_refresh every epgRefreshHours (12 by default).
        fun works() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("epg_auto_refresh").get()
        repeat(100) { if (works().isEmpty()) Thread.sleep(100) }
        // periodicityInfo is null for one-time work, so a non-periodic enqueue maps to null and
        // fails the equality. 12 × 3_600_000 ms = 43_200_000 ms, which is 12 hours.
        assertEquals(listOf(12 * 3_600_000L), works().map { it.periodicityInfo?.repeatIntervalMillis })
    }

    @Test
    fun theWorkerFactoryBuildsTheRecoveryWorkerFromTheGraph() = runBlocking {
        // The app's own workerFactory builds the worker, so it gets its dependencies from the
        // graph. doWork is a suspend call, hence the runBlocking around the test.
        val worker = TestListenableWorkerBuilder<DvrRecoveryWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
    }

    /**
     * A getter, so each use asks the provider again rather than holding one repository for the
     * whole test.
     */
    private val recordings get() = (app.generatedComponent() as ApplicationComponent).sessionStoreProvider.get() as RecordingRepository

    private fun recording(status: RecordingStatus, url: String?) = runBlocking {
        // Epoch seconds: the row runs from now to now + 3600, one hour.
        val now = System.currentTimeMillis() / 1000
        recordings.saveRecording(
            Recording(
                channelUid = "1:xt_live_101", channelName = "World News HD", title = "News", startEpochSec = now,
                stopEpochSec = now + 3600, status = status, streamUrl = url, logoUrl = null, type = RecordingMode.INSTANT,
            )
        )
    }

    private fun command(action: String, id: Long) = Intent(app, RecordingService::class.java).setAction(action).putExtra(RecordingService.EXTRA_ID, id)

    /** Android creates the service (the graph injects it) and hands it the intent; waits until the row is done. */
    private fun serve(action: String, id: Long): Recording {
        // Flags 0 and startId 1. A later command on the same controller uses startId 2.
        Robolectric.buildService(RecordingService::class.java, command(action, id)).create().startCommand(0, 1)
        // This allows 400 × 25 ms = 10 s for the row to end. The !! makes a missing row throw at
        // once instead of being polled.
        repeat(400) {
            val row = runBlocking { recordings.getRecording(id) }!!
            // The app's start marks rows a gone process left recording as interrupted; on a slow machine that lands
            // on the test's row before the service ends it, so only the service's own end counts.
            if (row.status == RecordingStatus.COMPLETED || row.status == RecordingStatus.FAILED && row.errorReason != "Recording interrupted") return row
            Thread.sleep(25)
        }
        error("recording $id never ended")
    }

    @Test
    fun aRecordingStartedThroughTheServiceCompletesWithAFile() {
        val iptv = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
        try {
            val done = serve(RecordingService.ACTION_START, recording(RecordingStatus.PREPARING, "${iptv.baseUrl}/live/alice/secret/101.ts"))
            val media = File("stubs/servers/iptv/data/media.ts").length()
            assertEquals(RecordingStatus.COMPLETED, done.status)
            // The recorded file and the stored size must both equal the stub's media file byte for
            // byte in length.
            assertEquals(media, File(done.filePath!!).length())
            assertEquals(media, done.sizeBytes)
        } finally {
            iptv.stop()
        }
    }

    @Test
    fun stopOnARecordingTheServiceNeverRanEndsIt() {
        // The row is already RECORDING, yet this service never started a job for it. STOP must
        // still mark it COMPLETED without reaching the unreachable URL.
        val done = serve(RecordingService.ACTION_STOP, recording(RecordingStatus.RECORDING, "http://127.0.0.1:1/live/u/p/101.ts"))
        assertEquals(RecordingStatus.COMPLETED, done.status)
    }

    @Test
    fun aStopRightAfterTheStartEndsTheRecordingItsJobNeverBegan() {
        val id = recording(RecordingStatus.PREPARING, "http://127.0.0.1:1/live/u/p/101.ts")
        // Every IO thread busy (a loaded machine): the start's job is still queued when the stop cancels it.
        val threads = maxOf(64, Runtime.getRuntime().availableProcessors())
        val busy = CountDownLatch(threads)
        val release = CountDownLatch(1)
        repeat(threads) { CoroutineScope(Dispatchers.IO).launch { busy.countDown(); release.await() } }
        // Returns only once every blocker is running, that is, once no IO thread is free.
        busy.await()
        Robolectric.buildService(RecordingService::class.java, command(RecordingService.ACTION_START, id)).create().startCommand(0, 1)
            .withIntent(command(RecordingService.ACTION_STOP, id)).startCommand(0, 2)
        // The blockers are released only after both commands. The start's job was still queued
        // when the stop arrived.
        release.countDown()
        // Passes as soon as the row reads COMPLETED. It fails after 10 s of polling.
        repeat(400) { if (runBlocking { recordings.getRecording(id) }!!.status == RecordingStatus.COMPLETED) return; Thread.sleep(25) }
        fail("the stopped recording never ended")
    }

    @Test
    fun aRecordingStartedAsAnotherEndsKeepsTheServiceRunning() {
        val ended = recording(RecordingStatus.RECORDING, "http://127.0.0.1:1/live/u/p/101.ts")
        // A provider that never answers keeps the second recording running.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            val next = recording(RecordingStatus.PREPARING, "http://127.0.0.1:${silent.localPort}/live/u/p/102.ts")
            // A STOP for a row the service never ran creates the service and ends that row's
            // recording.
            val service = Robolectric.buildService(RecordingService::class.java, command(RecordingService.ACTION_STOP, ended)).create().startCommand(0, 1)
            // Sleeps only while the row is not yet COMPLETED, up to 10 s.
            repeat(400) { if (runBlocking { recordings.getRecording(ended) }!!.status != RecordingStatus.COMPLETED) Thread.sleep(25) }
            // This gives the first job time to finish its own ending before the next start
            // arrives.
            Thread.sleep(200)
            // The first job has ended; the next start comes in before the main thread has had its turn.
            service.withIntent(command(RecordingService.ACTION_START, next)).startCommand(0, 2)
            // This runs whatever the service posted to the main looper, including any self-stop
            // queued when the first job ended.
            shadowOf(Looper.getMainLooper()).idle()
            // isStoppedBySelf false means stopSelf was not called while the second recording is
            // still running.
            assertFalse(shadowOf(service.get()).isStoppedBySelf)
            // The service is destroyed while the silent socket is still open, before use closes
            // it.
            service.destroy()
        }
    }
}
