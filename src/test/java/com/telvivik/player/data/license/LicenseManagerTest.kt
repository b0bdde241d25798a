/*
 * Tests LicenseManager.checkLicense for a single provider host. With the backend up, the official
 * host is allowed without asking, while any other host is sent to the backend and refused, and the
 * refusal is saved in LicenseRepository. With the backend closed, the result comes from what the
 * repository holds: the trial times set by updateLocationHash, a saved licence with its save time,
 * and the custom block flag.
 */
package com.telvivik.player.data.license

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K2: the licence check for one provider host, against the backend stand-in (which always refuses). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenseManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    private val repository = LicenseRepository(context)
    private val manager = LicenseManager(backendApi<LicenseApi>(), repository, DeviceIdentity(context))
    /**
     * Seconds, the unit of the trial and save times written below.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before fun clearStore() = runBlocking { context.licenseStore.edit { it.clear() }; Unit }
    @After fun stop() = backend.close()

    @Test
    fun officialHostIsFreeAndAnyOtherHostIsAskedAndRefused() = runBlocking {
        // The official host is recognised despite the user info, port, path and mixed case, and no
        // request is sent for it, since exactly one check reaches the backend below.
        val official = manager.checkLicense("http://user:pw@Official-Provider.invalid:8080/get.php?type=m3u")
        assertEquals(BlockReason.TELVIVIK_FREE, official.reason)
        assertTrue(official.allowed)

        // A full URL with a path, of which only the host is sent.
        val other = manager.checkLicense("http://my-provider.invalid/player_api.php")
        assertEquals(BlockReason.EXTERNAL_TRIAL_EXPIRED, other.reason)
        assertFalse(other.reason.grantsAccess())
        assertEquals(other, manager.current.value)
        // The request carries each value under its own name.
        val sent = backend.posted("api/license/check").single()
        assertEquals(DeviceIdentity(context).deviceId, sent["deviceId"]!!.jsonPrimitive.content)
        assertEquals("1.2.0", sent["appVersion"]!!.jsonPrimitive.content)
        assertEquals("my-provider.invalid", sent["host"]!!.jsonPrimitive.content)
        // The refusal is what a later offline check falls back on.
        assertEquals(BlockReason.EXTERNAL_TRIAL_EXPIRED, repository.readLicense()!!.reason)
    }

    @Test
    fun offlineFirstCheckStartsTheSixDayTrialAndAnOldTrialHasEnded() = runBlocking {
        // With no backend and no stored trial, the first check starts a trial ending 6 × 86,400 s
        // after its start.
        backend.close()
        // A bare host without a scheme is accepted too.
        val first = manager.checkLicense("my-provider.invalid")
        assertEquals(BlockReason.EXTERNAL_TRIAL_ACTIVE, first.reason)
        assertEquals(first.trialStartedAt!! + 6 * 86_400L, first.trialExpiresAt)

        // A trial that started seven days ago ended one day ago, so the check reports it expired.
        repository.updateLocationHash(now - 7 * 86_400L, now - 86_400L)
        assertEquals(BlockReason.EXTERNAL_TRIAL_EXPIRED, manager.checkLicense("my-provider.invalid").reason)
    }

    @Test
    fun offlineActiveLicenceLastsSeventyTwoHoursAndABlockedDeviceStaysBlocked() = runBlocking {
        backend.close()
        repository.updateLocationHash(now - 7 * 86_400L, now - 86_400L)
        // A licence saved 71 h ago is within the 72 h offline limit and stays active; one saved 73
        // h ago is past it and falls back to the expired trial set just above.
        repository.saveLicense(DeviceState(BlockReason.LICENSE_ACTIVE, "p.invalid"), true, now - 71 * 3600L)
        assertEquals(BlockReason.LICENSE_ACTIVE, manager.checkLicense("p.invalid").reason)

        repository.saveLicense(DeviceState(BlockReason.LICENSE_ACTIVE, "p.invalid"), true, now - 73 * 3600L)
        assertEquals(BlockReason.EXTERNAL_TRIAL_EXPIRED, manager.checkLicense("p.invalid").reason)

        // The block flag overrides both the saved licence and the trial.
        repository.setCustomBlocked(true)
        assertEquals(BlockReason.DEVICE_BLOCKED, manager.checkLicense("p.invalid").reason)
    }
}
