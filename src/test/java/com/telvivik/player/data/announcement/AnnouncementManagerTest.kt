/*
 * Exercises AnnouncementRepository and AnnouncementManager end to end against the local backend.
 * The repository asks the backend for announcements using the target state from
 * refusedDeviceProfile. The manager queues them and exposes one at a time through current, and
 * every SEEN, ACKNOWLEDGED or DISMISSED answer is posted back to the acknowledge endpoint.
 * AnnouncementPrefsRepository filters what the queue may hold. Both DataStores are cleared before
 * every test, so read and answered state from one test cannot hide announcements in the next.
 */
package com.telvivik.player.data.announcement

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcements.AnnouncementTargetState
import app.announcements.HomeAnnouncementSummary
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J1/J2 (data side): announcements fetched from the backend stand-in, queued, answered and summed up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a fresh instance for each test, so the backend is started again for every test
     * and closed in stop; the repository and manager below share this one cache and prefs store.
     */
    private val backend = startBackend()

    private val profile = refusedDeviceProfile(DeviceIdentity(context).deviceId)
    private val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), AnnouncementCache(context), profile)
    private val prefs = AnnouncementPrefsRepository(context)
    private val manager = AnnouncementManager(repository, prefs)

    @Before fun clearStores() = runBlocking {
        context.announcementStore.edit { it.clear() }
        context.announcementPrefsStore.edit { it.clear() }
        // Both edit calls return Preferences, so Unit makes runBlocking return Unit, because a
        // JUnit @Before method has to be void.
        Unit
    }
    @After fun stop() = backend.close()

    /**
     * Every acknowledge post the backend received, in arrival order, as pairs of announcement id
     * and delivery status, so the interleaving of SEEN and answer reports can be compared as one
     * list.
     */
    private fun acks() = backend.posted("api/app/announcements/acknowledge")
        .map { it["announcementId"]!!.jsonPrimitive.content to it["deliveryStatus"]!!.jsonPrimitive.content }

    @Test
    fun queueShowsOneAtATimeAndReportsEachAnswer() = runBlocking {
        // onStartup = true is the launch-time fetch, and the single check request must carry the
        // device model from the profile.
        manager.refreshQueue(forceRefresh = true, onStartup = true)
        assertEquals("TV", backend.posted("api/app/announcements/check").single()["deviceModel"]!!.jsonPrimitive.content)
        // Critical first; the expired one never queues.
        assertEquals("a-maint", manager.current.value!!.id)
        // Completing reports ACKNOWLEDGED for the current entry and advances the queue; each entry
        // that becomes current is reported SEEN, and dismissing reports DISMISSED, as the list
        // below shows.
        manager.completeCurrent(StoreUpdateLambda(manager))
        assertEquals("a-fight", manager.current.value!!.id)
        manager.dismissCurrent()
        assertEquals("a-promo", manager.current.value!!.id)
        assertEquals(
            listOf("a-maint" to "SEEN", "a-maint" to "ACKNOWLEDGED", "a-fight" to "SEEN", "a-fight" to "DISMISSED", "a-promo" to "SEEN"),
            acks(),
        )

        // Answered ones stay away; the summary counts them read and features the PPV event.
        manager.dismissCurrent()
        // After the last dismissal, a forced refresh that is not at startup finds nothing left to
        // queue.
        manager.refreshQueue(forceRefresh = true, onStartup = false)
        assertNull(manager.current.value)
        assertEquals(HomeAnnouncementSummary(0, "PPV: Title fight", true, "Maintenance tonight"), manager.homeSummary.first())
    }

    @Test
    fun hidePromosAndDialogsOffKeepOnlyMandatoryOnes() = runBlocking {
        // With promotions hidden, the startup queue holds only the two non-promotional entries, so
        // two completions empty it; showOnStartup keeps its default of true.
        prefs.setHidePromos(true)
        assertEquals(true, prefs.prefs.first().hidePromos)
        assertEquals(true, prefs.prefs.first().showOnStartup)
        manager.refreshQueue(forceRefresh = true, onStartup = true)
        manager.completeCurrent { }
        manager.completeCurrent { }
        assertNull(manager.current.value)

        prefs.setDialogsEnabled(false)
        // Clearing the cache drops the answers given above, so a-maint is unanswered again when it
        // is judged under the new setting.
        context.announcementStore.edit { it.clear() }
        manager.refreshQueue(forceRefresh = true, onStartup = false)
        // With dialogs off, a-maint is still queued and is the only entry left, so one completion
        // empties the queue.
        assertEquals("a-maint", manager.current.value!!.id)
        manager.completeCurrent { }
        assertNull(manager.current.value)
    }

    @Test
    fun eventDetailsCarryTheirChannelsInOrder() = runBlocking {
        // fetchAnnouncementById looks one announcement up; its event channels keep the backend's
        // order, and an unknown id returns null instead of throwing.
        val event = repository.fetchAnnouncementById("ev-1")!!.event!!
        assertEquals(listOf("Fight Channel", "Sports Two HD"), event.channels.map { it.name })
        assertEquals("1", event.channels.first().playlistId)
        assertNull(repository.fetchAnnouncementById("nope"))
    }
}

/** The profile AnnouncementStatusProvider sends for a device whose licence is refused and which has an outside playlist. */
fun refusedDeviceProfile(deviceId: String) = object : AnnouncementStateProvider {
    // A fixed target state with a refused licence, an expired trial and an external playlist; TV
    // is the model that the check request is expected to carry.
    override suspend fun buildState() = AnnouncementTargetState(
        deviceId = deviceId, deviceModel = "TV", accessType = "LICENSE_REQUIRED",
        hasValidTelviVikAccount = false, hasExternalPlaylist = true, licenseStatus = "NONE", trialStatus = "EXPIRED",
    )
}
