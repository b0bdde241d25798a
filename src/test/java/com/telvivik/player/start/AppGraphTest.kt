package com.telvivik.player.start

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.injection.ApplicationComponent
import com.telvivik.player.TelviVikApp
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.player.recording.DvrRecoveryWorker
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub

/** A1/K1: Android starts TelviVikApp, which builds its graph, injects itself and runs its start-up jobs. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic fun startStandIn() { backend = startBackend() }

        @AfterClass @JvmStatic fun stopStandIn() = backend.close()
    }

    private val app: TelviVikApp = ApplicationProvider.getApplicationContext()

    @Test
    fun theAppInjectsItselfFromOneGraph() {
        val component = app.generatedComponent() as ApplicationComponent
        // One instance per binding: the app's client and settings are the ones the graph hands on.
        assertSame(app.okHttpClient, component.syncCoordinatorProvider.get())
        assertSame(app.settingsStore, component.settingsStoreProvider.get())
        assertSame(app.recordingScheduler, component.networkClientProvider.get())
    }

    @Test
    fun theStartUpLicenceCheckAsksTheBackendAndNothingPassesItsRefusal() {
        // LicenseCheckJob, started by onCreate, refreshes the access at once (then every 5 minutes).
        repeat(150) { if (backend.posted("api/license/check").isEmpty()) Thread.sleep(100) }
        assertTrue(backend.posted("api/license/check").isNotEmpty())
        val access = (app.generatedComponent() as ApplicationComponent).licenseDetailsProvider.get() as AppAccessManager
        repeat(50) { if (access.access.value.allowed) Thread.sleep(100) }
        assertFalse(access.access.value.allowed)
    }

    @Test
    fun theStartSchedulesTheGuideAutoRefreshAtTheStoredInterval() {
        // L1: onCreate enqueues epg_auto_refresh every epgRefreshHours (12 by default).
        fun works() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("epg_auto_refresh").get()
        repeat(100) { if (works().isEmpty()) Thread.sleep(100) }
        assertEquals(listOf(12 * 3_600_000L), works().map { it.periodicityInfo?.repeatIntervalMillis })
    }

    @Test
    fun theWorkerFactoryBuildsTheRecoveryWorkerFromTheGraph() = runBlocking {
        val worker = TestListenableWorkerBuilder<DvrRecoveryWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
    }
}
