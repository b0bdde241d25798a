/*
 * Matches the broadcast channels of an announcement against channels stored in an in-memory Room
 * database, read through ChannelRepositoryImpl. ChannelMatcher also reads SettingsRepository and
 * an AppAccessManager, and that manager's access state decides whether a found channel is MATCHED
 * or LOCKED. The first test tries four cases in turn: an exact playlist and channel key, a bare
 * name, a name with no counterpart, and the same name after access is refused. The second test
 * calls normalizeName directly.
 */
package com.telvivik.player.data.announcement

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.announcements.BroadcastChannel
import app.announcements.MatchTier
import app.model.Playlist
import app.model.PlaylistSource
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.TestPlaylists
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.SettingsState
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J6: announced broadcast channels matched to the user's channels in the real database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelMatcherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = inMemoryDb()
    private val playlists = TestPlaylists(emptyList<Playlist>())
    /**
     * Built with null in place of both licensing APIs; the test sets its state directly through
     * setLicenseState instead of refreshing it from a backend.
     */
    private val access = LicenseRepository(context).let { repo ->
        val device = DeviceIdentity(context)
        val tamper = TamperIndicators(context)
        AppAccessManager(
            null, repo, device, LicenseManager(null, repo, device), accountChecker(playlists, reporter(context)), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
    }
    /**
     * The matcher reads the same database that the test fills.
     */
    private val matcher = ChannelMatcher(ChannelRepositoryImpl(db.channelDao(), db.categoryDao()), SettingsRepository(context), access)

    /**
     * Only the name, playlist id and channel id vary between calls; the id b and the remaining
     * fields are fixed.
     */
    private fun broadcast(name: String, playlistId: String? = null, channelId: String? = null) =
        BroadcastChannel("b", name, channelId, playlistId, null, null, null, null, null, 0, true)

    @Test
    fun exactKeyThenNameThenNothingAndLockedWithoutAccess() = runBlocking {
        // insert returns the new playlist id, which forms channel uids as that id and the stream
        // id joined by a colon, such as $p:102.
        val p = db.playlistDao().insert(PlaylistEntity(name = "One", type = PlaylistSource.XTREAM.name, url = "u", isActive = true))
        db.channelDao().upsertAll(listOf(channel(p, "101", "Sky Sports Main Event HD"), channel(p, "102", "CNN International")))

        // With both keys given, the key decides, and the name Anything is ignored.
        val byKey = matcher.matchAnnouncements(listOf(broadcast("Anything", p.toString(), "102"))).single()
        assertEquals(MatchTier.MATCHED to "$p:102", byKey.matchTier to byKey.channelUid)
        // With no keys, the name alone finds channel 101, even though the stored name ends in an
        // extra HD.
        val byName = matcher.matchAnnouncements(listOf(broadcast("Sky Sports Main Event"))).single()
        assertEquals(MatchTier.MATCHED to "$p:101", byName.matchTier to byName.channelUid)
        assertEquals(MatchTier.UNMATCHED, matcher.matchAnnouncements(listOf(broadcast("Weather Channel"))).single().matchTier)

        // Refused access turns the same name match into LOCKED instead of MATCHED.
        access.setLicenseState(SettingsState(reason = BlockReason.LICENSE_REQUIRED, allowed = false))
        assertEquals(MatchTier.LOCKED, matcher.matchAnnouncements(listOf(broadcast("Sky Sports Main Event"))).single().matchTier)
    }

    @Test
    fun namesCompareOnTheirMeaningfulWordsInAnyOrder() {
        // The two names differ only in word order and in a leading The and a trailing HD, yet they
        // normalise alike; HD 4K becomes hd4k, lowercased with no space.
        assertEquals(ChannelMatcher.normalizeName("News Sky HD"), ChannelMatcher.normalizeName("The Sky News"))
        assertEquals("hd4k", ChannelMatcher.normalizeName("HD 4K"))
    }
}
