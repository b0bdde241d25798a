/*
 * Exercises the settings view model directly, as SettingsRig builds it on the app's database,
 * settings store, playlist repository and error log under Robolectric. Tests call its actions and
 * check three things. They check the messages it emits on messageFlow, the state persisted in the
 * stores, DAOs and WorkManager, and its own state flows. Some of those flows are read while a
 * throwaway job on the main dispatcher collects them, and the job is cancelled at the end.
 * Anything asynchronous is awaited by polling through the rig.
 */
package app.settings

import android.os.Looper
import androidx.work.WorkManager
import com.telvivik.player.data.local.channel
import com.telvivik.player.data.local.entity.CategoryEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import app.error.IptvErrors
import app.error.reportError
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import com.telvivik.player.data.network.HealthStatus
import com.telvivik.player.data.settings.EpgStats
import stubs.connectivity.ConnectivityCheckServer
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I3-I8, I10-I13, I18, I19, I21: the settings view model built as the DI builds it, on the app's database and stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    /**
     * Replaced before every test and closed after it, so each test starts on empty stores; the
     * getters below read through it.
     */
    private lateinit var rig: SettingsRig
    private val context get() = rig.context
    private val vm get() = rig.vm
    private val db get() = rig.db
    private val settings get() = rig.settings
    private val playlists get() = rig.playlists
    private val errors get() = rig.errors

    @Before fun build() { rig = SettingsRig() }

    @After fun clear() = rig.close()

    private fun await(done: () -> Boolean) = rig.await(done)

    /** Collects the view model's messages while [action] runs, until [count] have come. */
    private fun messages(count: Int, action: () -> Unit): List<String> {
        val seen = ArrayList<String>()
        // The collector runs on the main dispatcher, which Robolectric drives through the main
        // looper.
        val job = CoroutineScope(Dispatchers.Main).launch { vm.messageFlow.collect { seen += it } }
        // Idling the main looper lets the collector start and subscribe before the action runs, so
        // a message emitted straight away is not lost.
        shadowOf(Looper.getMainLooper()).idle()
        action()
        // Waits for at least count messages; any extra that arrive in time are returned too, so
        // asserting equality on the list also checks that nothing else was emitted.
        await { seen.size >= count }
        job.cancel()
        return seen
    }

    private fun <T> call(block: suspend () -> T): T = rig.call(block)

    private fun sha256(pin: String) =
        MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun pinIsStoredAsItsHashAndCheckedAgainstIt() {
        // With no PIN stored, checkPin refuses any input.
        assertFalse("no PIN set: every PIN is refused", vm.checkPin("1234"))
        assertEquals(listOf("PIN saved"), messages(1) { vm.setPin("1234") })
        // The store holds the hash of the PIN, never the PIN itself.
        assertEquals(sha256("1234"), call { settings.settingsFlow.first().parentalPinHash })
        // checkPin is called only after the view model's own settingsFlow carries the hash, not
        // just the store.
        await { vm.settingsFlow.value.parentalPinHash != null }
        assertTrue(vm.checkPin("1234"))
        assertFalse(vm.checkPin("4321"))
    }

    @Test
    fun parentalSwitchesAndCategoryLocks() {
        val id = call { db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = "http://p", isActive = true)) }
        call {
            db.channelDao().upsertAll(listOf(channel(id, "1", "News 1")))
            db.categoryDao().upsertCategories(listOf(CategoryEntity(playlistId = id, id = "News", name = "News")))
        }
        vm.setParentalEnabled(true)
        vm.setLockSettings(true)
        // Both switches are set without a PIN and read back from the view model's flow.
        await { vm.settingsFlow.value.parentalEnabled && vm.settingsFlow.value.lockSettings }
        val job = CoroutineScope(Dispatchers.Main).launch { vm.categories.collect {} }
        await { vm.categories.value.isNotEmpty() }
        // single() also asserts there is exactly one category, the News one inserted above.
        vm.toggleCategoryLock(vm.categories.value.single())
        // The toggle is written in the background; the test waits until the list emitted again
        // shows it locked.
        await { vm.categories.value.singleOrNull()?.isLocked == true }
        assertTrue(vm.categories.value.single().isLocked)
        job.cancel()
    }

    @Test
    fun playlistsCountEnableAndDelete() {
        val one = call { db.playlistDao().insert(PlaylistEntity(name = "One", type = "XTREAM", url = "http://a", isActive = true)) }
        val two = call { db.playlistDao().insert(PlaylistEntity(name = "Two", type = "M3U", url = "http://b", isActive = false)) }
        // Playlist One gets two channels of the default kind and one VOD, and Two gets none.
        call { db.channelDao().upsertAll(listOf(channel(one, "1"), channel(one, "2"), channel(one, "3", kind = "VOD"))) }
        val job = CoroutineScope(Dispatchers.Main).launch { vm.playlistCounts.collect {} }
        await { vm.playlistCounts.value[one] != null }
        // PlaylistCounts(2, 1, 0, 0): the first two figures match the two default-kind channels
        // and the one VOD, and the last two stay zero.
        assertEquals(PlaylistCounts(2, 1, 0, 0), vm.playlistCounts.value[one])

        // Disabling the only active playlist is refused with a message, so at least one stays
        // active.
        assertEquals(listOf("Keep at least one playlist active"), messages(1) { vm.setPlaylistEnabled(one, false) })
        assertEquals(listOf("Playlist enabled"), messages(1) { vm.setPlaylistEnabled(two, true) })
        assertTrue(call { playlists.getPlaylist(two)!!.isActive })

        // Delete runs only once the view model has One as current and sees both playlists.
        await { vm.currentPlaylist.value?.id == one && vm.playlists.value.size == 2 }
        assertEquals(listOf("Playlist deleted"), messages(1) { vm.deletePlaylist(one) })
        assertNull(call { playlists.getPlaylist(one) })
        // Deleting the active One moves the active id in settings to Two, the only playlist left.
        assertEquals(two, call { settings.settingsFlow.first().activePlaylistId })
        job.cancel()
    }

    @Test
    fun backupThenRestore() {
        assertEquals(listOf("Backup created"), messages(1) { vm.createBackup() })
        // backupInfo must report a backup as soon as the Backup created message has come.
        assertTrue(vm.backupInfo.value.exists)
        assertEquals(listOf("Backup restored"), messages(1) { vm.restoreBackup() })
    }

    @Test
    fun homeRowsClearAndUpdate() {
        assertEquals(listOf("Home screen recommendations cleared"), messages(1) { vm.clearHomeScreenRecommendations() })
        assertEquals(listOf("Home screen updated"), messages(1) { vm.updateHomeScreenNow() })
        // The rig records home-screen row calls in order: a clear for the first action, then a
        // refresh for the second.
        assertEquals(listOf("clear", "refresh"), rig.homeRows)
    }

    @Test
    fun guideAndStorageFiguresThenClearGuide() {
        val id = call { db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = "http://p", isActive = true)) }
        call {
            // Three programmes on channel ids a, b and a, in 60-second slots from i*60 to i*60+60,
            // so the expected EpgStats(3, 2) pairs the 3 rows with the 2 distinct ids.
            db.epgDao().upsertPrograms(listOf("a", "b", "a").mapIndexed { i, ch ->
                ProgramEntity(playlistId = id, epgChannelId = ch, title = "p$i", startEpochSec = i * 60L, stopEpochSec = i * 60L + 60)
            })
        }
        await { vm.currentPlaylist.value?.id == id }
        // The figures come from refreshActiveProfile, which runs to completion here once the
        // active playlist is known.
        call { vm.refreshActiveProfile() }
        assertEquals(EpgStats(3, 2), vm.epgStats.value)
        assertEquals(3, vm.storage.value!!.epgPrograms)
        assertEquals(listOf("EPG cache cleared"), messages(1) { vm.clearEpg() })
        // Clearing is asynchronous, so the test waits for the stats to drop to zero before
        // asserting.
        await { vm.epgStats.value == EpgStats(0, 0) }
        assertEquals(EpgStats(0, 0), vm.epgStats.value)
    }

    @Test
    fun changingTheGuideIntervalReschedulesItsAutoRefresh() {
        // Reads the repeat interval of the unfinished epg_auto_refresh unique work; it gives null
        // when none is pending or running, and singleOrNull also gives null if more than one is.
        fun interval() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("epg_auto_refresh").get()
            .singleOrNull { !it.state.isFinished }?.periodicityInfo?.repeatIntervalMillis
        vm.setEpgRefreshHours(6)
        // Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
        await { interval() == 6 * 3_600_000L }
        assertEquals(6 * 3_600_000L, interval())
        assertEquals(6, call { rig.settings.getSettingsFlow().first().epgRefreshHours })
        // An interval of 0 must leave no unfinished auto-refresh work behind.
        vm.setEpgRefreshHours(0)
        await { interval() == null }
        assertNull(interval())
    }

    @Test
    fun clearFavouritesAndMovieHistory() {
        val id = call { db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = "http://p", isActive = true)) }
        call {
            db.channelDao().upsertAll(listOf(channel(id, "1").copy(isFavorite = true)))
            // One favourite channel and two progress rows, one with a vod uid and one with an ep
            // uid.
            db.watchProgressDao().upsertAll(listOf("1:vod:7", "1:ep:3").map { WatchProgressEntity(it, 1, 10, 100, 1) })
        }
        assertEquals(listOf("All favorites cleared"), messages(1) { vm.clearFavorites() })
        assertEquals(0, call { db.channelDao().countFavorites() })
        assertEquals(listOf("Movie history cleared"), messages(1) { vm.clearMovieHistory() })
        // Only the ep entry survives, so clearing movie history removes the vod progress and keeps
        // the episode progress.
        assertEquals(listOf("1:ep:3"), call { db.watchProgressDao().getAllWatchProgress().map { it.uid } })
    }

    @Test
    fun errorLogShowsReportedErrorsAndClears() {
        // The error is reported straight to the rig's error store, not through the view model,
        // which has to pick it up from there.
        errors.reportError(IptvErrors.errorInfoForCode(451)!!, "Account", "http://p.invalid", 4, "P")
        await { call { errors.entries.first() }.isNotEmpty() }
        val job = CoroutineScope(Dispatchers.Main).launch { vm.errorLog.collect {} }
        await { vm.errorLog.value.isNotEmpty() }
        assertEquals(listOf(451), vm.errorLog.value.map { it.code })
        // The support report: device and the logged errors, on the clipboard.
        assertEquals(listOf("Support info copied"), messages(1) { vm.copySupportInfo() })
        val report = context.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied report must hold the code in the form "code 451 · " and a Recent errors block
        // whose entry line is indented two spaces and starts with 20.
        assertTrue(report, report.contains("code 451 · ") && report.contains("Recent errors:\n  20"))
        assertEquals(listOf("Error history cleared"), messages(1) { vm.clearErrorLog() })
        await { vm.errorLog.value.isEmpty() }
        assertTrue(vm.errorLog.value.isEmpty())
        job.cancel()
    }

    @Test
    fun connectionTestReportsEachStep() {
        val connectivity = ConnectivityCheckServer().apply { start() }
        // The connectivity check is pointed at a local stub through a system property, and finally
        // clears it so later tests get the default.
        System.setProperty("telvivik.connectivity.url", connectivity.baseUrl)
        try {
            vm.runConnectionTest()
            // Both conditions are needed: busy can read false before the run starts, so results
            // must be present as well.
            await { !vm.isBusyState.value && vm.loadingState.value.isNotEmpty() }
            // No playlist exists here, and the run yields exactly two steps: OK, then SKIPPED.
            assertEquals(listOf(HealthStatus.OK, HealthStatus.SKIPPED), vm.loadingState.value.map { it.status })
        } finally {
            connectivity.stop()
            System.clearProperty("telvivik.connectivity.url")
        }
    }

    @Test
    fun connectionTestPassesTheLoginAndStreamOfAWorkingXtreamPlaylist() {
        // The stub provider serves the accounts and streams described in provider.json.
        val iptv = stubs.iptv.IptvProviderServer(java.io.File("stubs/servers/iptv/data/provider.json")).startServer()
        try {
            val id = call { db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = iptv.baseUrl, username = "alice", password = "secret", isActive = true)) }
            // Refreshing imports the playlist so the view model selects it as its profile before
            // the test starts.
            call { playlists.refreshPlaylist(id) }
            await { vm.selectedProfileState.value?.id == id }
            vm.runConnectionTest()
            // More than two results are expected here, since the playlist adds steps beyond the
            // two seen without one.
            await { !vm.isBusyState.value && vm.loadingState.value.size > 2 }
            val results = vm.loadingState.value.associate { it.name to it.status }
            // Results are keyed by step name; the whole map is the failure message, so a failure
            // shows every step's status.
            assertEquals(results.toString(), HealthStatus.OK, results["Provider login"])
            assertEquals(results.toString(), HealthStatus.OK, results["Stream reachability"])
        } finally {
            iptv.stop()
        }
    }
}
