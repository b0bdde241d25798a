/*
 * Tests the visibility rules of AnnouncementRepository and its offline fallback directly.
 * isVisible takes an announcement built by ann and the current time in seconds, and it decides
 * using the cache entry for id x, which answered fills in as fully seen and answered. The second
 * test fetches online, records an impression and then closes the backend, so the next fetch must
 * come from the cached list with its read flags.
 */
package com.telvivik.player.data.announcement

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.announcements.Announcement
import app.announcements.AnnouncementCategory
import app.announcements.AnnouncementLevel
import app.announcements.AnnouncementTargetState
import app.announcements.DisplayMode
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules J1 rests on: which display mode brings an announcement back, and the cache when offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnnouncementRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    private val cache = AnnouncementCache(context)
    private val profile = object : AnnouncementStateProvider {
        override suspend fun buildState() = AnnouncementTargetState(
            deviceId = "d", deviceModel = "TV", accessType = "", hasValidTelviVikAccount = false,
            hasExternalPlaylist = false, licenseStatus = "NONE", trialStatus = "NONE",
        )
    }
    private val repository = AnnouncementRepository(backendApi<AnnouncementApi>(), cache, profile)
    /**
     * Seconds, the same unit as the seenAtSec fields and the start and expiry times passed to ann.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before fun clearStore() = runBlocking { context.announcementStore.edit { it.clear() }; Unit }
    @After fun stop() = backend.close()

    /**
     * Every announcement here has id x so it pairs with the one cache entry; only the display
     * mode, content version and the start and expiry window vary.
     */
    private fun ann(mode: DisplayMode, version: Int = 1, startsAt: Long? = null, expiresAt: Long? = null) = Announcement(
        "x", "t", "m", AnnouncementCategory.INFO, AnnouncementLevel.NORMAL, version, mode,
        false, false, true, null, null, startsAt, expiresAt, emptyList(), null,
    )

    /**
     * Marks the given version as seen and sets every answer time to now, which is the state of an
     * announcement once it has been fully answered.
     */
    private suspend fun answered(version: Int = 1) = cache.updateEntry("x") {
        it.copy(seenContentVersion = version, seenAtSec = now, dismissedAtSec = now, acknowledgedAtSec = now)
    }

    @Test
    fun eachDisplayModeComesBackUntilItsAnswer() = runBlocking {
        // Seen at version 1 but not yet answered, so every display mode is still visible.
        cache.updateEntry("x") { it.copy(seenContentVersion = 1) }
        for (mode in DisplayMode.entries) assertTrue(mode.name, repository.isVisible(ann(mode), now))
        // Once it is answered, only the modes SHOW_UNTIL_EXPIRED and SHOW_EVERY_STARTUP still
        // show.
        answered()
        assertEquals(
            listOf(DisplayMode.SHOW_UNTIL_EXPIRED, DisplayMode.SHOW_EVERY_STARTUP),
            DisplayMode.entries.filter { repository.isVisible(ann(it), now) },
        )
        // A new content version brings an answered one back; outside its window nothing shows.
        assertTrue(repository.isVisible(ann(DisplayMode.REQUIRE_ACKNOWLEDGEMENT, version = 2), now))
        // An expiry equal to now already hides it, so the end of the window is exclusive; a start
        // 60 s in the future hides it too.
        assertFalse(repository.isVisible(ann(DisplayMode.SHOW_UNTIL_EXPIRED, expiresAt = now), now))
        assertFalse(repository.isVisible(ann(DisplayMode.SHOW_UNTIL_EXPIRED, startsAt = now + 60), now))
    }

    @Test
    fun offlineTheLastListIsShownWithItsReadState() = runBlocking {
        // With promotions excluded, only a-maint and a-fight come back online.
        val online = repository.getAnnouncementStatuses(acceptCachedAnyAge = false, excludePromotions = true)
        assertEquals(listOf("a-maint", "a-fight"), online.map { it.announcement.id })
        // The impression marks only a-maint read, so offline it alone has isRead true.
        repository.recordImpression(online.first().announcement)
        backend.close()
        // Even with acceptCachedAnyAge false, the closed backend leaves the cached list as the
        // answer, and it includes a-promo, so the cache kept the full list regardless of the
        // promotion filter used online.
        val offline = repository.getAnnouncementStatuses(acceptCachedAnyAge = false, excludePromotions = false)
        assertEquals(listOf("a-maint" to true, "a-fight" to false, "a-promo" to false), offline.map { it.announcement.id to it.isRead })
    }
}
