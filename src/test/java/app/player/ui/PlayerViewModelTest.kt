/*
 * Opens the VOD player view model through MoviesRig for movie and episode uids, then checks the
 * stream it loads, its header, the licence error that stops it, and how watch progress is offered
 * and saved. Every view model that is opened goes into vms, so the After hook releases each player
 * before the rig stops.
 */
package app.player.ui

import androidx.media3.common.Player
import app.player.playback.PlaybackStarter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F4/F6/K7: the VOD player of `vod/{uid}` against the iptv and licence stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerViewModelTest {
    private val rig = MoviesRig()
    private val vms = mutableListOf<PlayerViewModel>()

    @After fun stop() {
        vms.forEach { it.playerController.release() }
        rig.stop()
    }

    private fun open(uid: String) = rig.player(uid).also { vms += it }

    @Test
    fun movieOfTheUidPlaysItsStreamThenTheRefusedLicenceStopsIt() {
        val vm = open("${rig.playlistId}:vod:5001")
        runUntil { vm.playerController.state.value.error != null }

        // The stream URL is built from the playlist's server, the playlist's login, the movie id
        // and its container extension.
        val uri = vm.playerController.player.currentMediaItem?.localConfiguration?.uri.toString()
        assertEquals("${rig.server.baseUrl}/movie/alice/secret/5001.mkv", uri)
        assertEquals("5001", vm._channelState.value?.id)
        assertEquals("The Quiet Harbor (1999)", vm.headerState.value)
        val error = vm.playerController.state.value.error!!
        assertEquals(465, error.httpCode)
        assertEquals("License Required", error.userError?.title)
        // After the refusal the player is back to idle, so the stream is stopped and not just
        // paused.
        assertEquals(Player.STATE_IDLE, vm.playerController.player.playbackState)
    }

    @Test
    fun savedPositionIsOfferedOnlyBetweenAMinuteAnd95Percent() {
        // Saves a position against a one-hour duration, opens a fresh player and reads its saved
        // position once a media item is set. The player is then released and removed from vms, so
        // the After hook does not release it twice.
        fun resumeAt(positionMs: Long): Long {
            val uid = "${rig.playlistId}:vod:5002"
            runBlocking { rig.content.saveProgress(uid, positionMs, 3_600_000) }
            val vm = open(uid)
            runUntil { vm.playerController.player.currentMediaItem != null }
            return vm.savedPositionMs.also { vm.playerController.release(); vms -= vm }
        }
        assertEquals(120_000L, resumeAt(120_000))
        // 59 s is under the one-minute floor, and 3_420_000 is exactly 95 % of 3_600_000, so both
        // give 0.
        assertEquals(0L, resumeAt(59_000))
        assertEquals(0L, resumeAt(3_420_000))
    }

    @Test
    fun progressIsSavedUnderTheEpisodeKeyAndDroppedNearTheEnd() {
        val key = "${rig.playlistId}:series:700:ep:7001"
        // A pending request on the shared starter supplies the title, subtitle and URL that the
        // player uses for this key.
        rig.starter.pendingRequest = PlaybackStarter.Request(key, "Pilot", "S1 E1", "${rig.server.baseUrl}/series/alice/secret/7001.mp4")
        val vm = open(key)
        runUntil { vm.playerController.player.currentMediaItem != null }
        assertEquals("Pilot", vm.headerState.value)

        // 600_000 of 1_000_000 is 60 %, so the position is stored; 950_000 is 95 %, at which the
        // stored row is removed.
        runBlocking { playlistSync(vm, 600_000, 1_000_000) }
        assertEquals(600_000L, runBlocking { rig.content.getProgress(key) }?.positionMs)
        runBlocking { playlistSync(vm, 950_000, 1_000_000) }
        assertNull(runBlocking { rig.content.getProgress(key) })
    }
}
