/*
 * Exercises PlaybackController as built by PlayerFactory against a local provider server loaded
 * from a JSON data file. Tests load stream URLs and then poll the controller's state or advance
 * the main looper. They cover playback reaching ready, retries per network profile, the 22-second
 * ready timeout, user error mapping, buffer sizes per quality and track ids. Every controller made
 * by create is released in stop before the server stops.
 */
package app.player

import android.content.Context
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.test.core.app.ApplicationProvider
import app.error.IptvUserError
import app.guide.ui.LiveTvFixture
import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.model.NetworkProfile
import app.model.Quality
import app.preferences.AppPreferences
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.settings.SettingsRepository
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.iptv.IptvProviderServer

/** D-area engine: a channel's stream plays through PlayerFactory/PlaybackController on the shared client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server records each requested path in requests, which the playback and retry tests
     * check.
     */
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val settings = SettingsRepository(context)
    /**
     * Kept as a field so a test can change its profile before the next controller is created.
     */
    private val networkConfig = NetworkConfig(settings)
    /** As the DI builds it (IndexedProvider, index 70). */
    private val factory = PlayerFactory(context, OkHttpClient(), networkConfig, AppPreferences(context), settings)
    private val controllers = mutableListOf<PlaybackController>()

    @After fun stop() {
        controllers.forEach { it.release() }
        server.stop()
    }

    /**
     * Each controller is listed so stop can release it; a null quality uses the saved buffer
     * profile, as the buffer test shows.
     */
    private fun create(quality: Quality? = null) = factory.create(quality).also { controllers += it }

    @Test
    fun liveStreamOfTheProviderPlaysToReady() {
        LiveTvFixture.installAacDecoder()
        val controller = create()
        val states = mutableListOf<Int>()
        controller.player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
        })
        controller.loadUrl("${server.baseUrl}/live/alice/secret/101.ts")
        // Ends on playing or on a player error, so a failure stops the wait and shows in the
        // asserts.
        runUntil { controller.state.value.isPlaying || controller.player.playerError != null }

        assertNull(controller.state.value.error)
        assertTrue(Player.STATE_READY in states)
        assertTrue(controller.state.value.isPlaying)
        // One audio track: group 0, track 0.
        assertEquals(listOf("0:0"), controller.state.value.audioTracks.map { it.id })
        assertTrue("/live/alice/secret/101.ts" in server.requests)
    }

    @Test
    fun failedStreamIsRetriedAsTheNetworkProfileSaysThenReported() {
        // Sets the profile, plays a missing stream until the controller reports 404, and returns
        // how many times that path was requested.
        fun requestsUntilError(profile: NetworkProfile, id: Int): Int {
            networkConfig.profile = profile
            val controller = create()
            controller.loadUrl("${server.baseUrl}/live/alice/secret/$id.ts")
            runUntil { controller.state.value.error != null }
            assertEquals(404, controller.state.value.error?.httpCode)
            return server.requests.count { it == "/live/alice/secret/$id.ts" }
        }
        // Media3 retries each load itself; the profile's retries prepare the whole stream again.
        val once = requestsUntilError(NetworkProfile(autoRetry = false), 998)
        // Two retries make three prepares in all, so the count triples. Separate ids keep the two
        // runs' counts apart.
        assertEquals(3 * once, requestsUntilError(NetworkProfile(retryCount = 2, retryDelayMs = 10), 999))
    }

    @Test
    fun streamNotReadyWithin22SecondsIsATimeoutError() {
        // The socket binds a free port but never answers, so the stream can never become ready.
        ServerSocket(0).use { silent ->
            val controller = create()
            controller.loadUrl("http://127.0.0.1:${silent.localPort}/live/1.ts")
            // At 21 seconds there is no error yet; the next second reaches 22 and must raise a
            // retriable TIMEOUT.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(21_000))
            assertNull(controller.state.value.error)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
            assertEquals("TIMEOUT", controller.state.value.error?.code)
            assertTrue(controller.state.value.error!!.retriable)
        }
    }

    @Test
    fun reportedUserErrorKeepsItsCodeAndMessageApart() {
        val controller = create()
        // HTTP code 465 maps to the ACCOUNT code. The message stays in message, while describe()
        // shows only the code.
        controller.reportError(IptvUserError(465, "License Required", "No valid account", "", emptyList(), 3, false))
        val error = controller.state.value.error!!
        assertEquals("No valid account", error.message)
        assertEquals(465, error.httpCode)
        assertEquals("ACCOUNT", error.code)
        assertEquals("Error code: 465", error.describe())
    }

    @Test
    fun bufferRowsFollowQualityAndLowRamNetwork() {
        fun row(controller: PlaybackController): List<Long> {
            // Reads the load control's buffer fields by reflection through the player's internal
            // player, dividing the microsecond values by 1000 to get milliseconds. Renaming those
            // private fields breaks this helper.
            val internal = controller.player.javaClass.getDeclaredField("internalPlayer").apply { isAccessible = true }.get(controller.player)
            val load = internal.javaClass.getDeclaredField("loadControl").apply { isAccessible = true }.get(internal)
            return listOf("minBufferUs", "maxBufferUs", "bufferForPlaybackUs", "bufferForPlaybackAfterRebufferUs")
                .map { load.javaClass.getDeclaredField(it).apply { isAccessible = true }.getLong(load) / 1000 }
        }
        // Each row is min buffer, max buffer, buffer for playback and buffer after rebuffer, in
        // ms.
        assertEquals(listOf(5000L, 15000L, 1000L, 2000L), row(create(Quality.LOW)))
        // No quality given: the saved buffer profile (NORMAL by default).
        assertEquals(listOf(15000L, 30000L, 2500L, 5000L), row(create()))
        assertEquals(listOf(30000L, 60000L, 3000L, 6000L), row(create(Quality.HIGH)))
        // A low-RAM network profile overrides HIGH with the smallest row.
        networkConfig.profile = NetworkProfile(lowRamNetwork = true)
        assertEquals(listOf(2000L, 5000L, 1000L, 2000L), row(create(Quality.HIGH)))
    }

    @Test
    fun trackIdsAreGroupAndTrackAndNameUnlabelledTracks() {
        val controller = create()
        // The video group comes first, so the audio group has index 1 and its ids start with 1:.
        val video = Tracks.Group(TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).build()), false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(true))
        val audio = Tracks.Group(
            TrackGroup(
                Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build(),
                Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLabel("Director").build(),
                Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build()
            ),
            false, IntArray(3) { C.FORMAT_HANDLED }, booleanArrayOf(false, true, false)
        )
        val options = controller.tracksOfType(Tracks(listOf(video, audio)), C.TRACK_TYPE_AUDIO)

        assertEquals(listOf("1:0", "1:1", "1:2"), options.map { it.id })
        // A track with only a language shows the language and one with a label shows the label.
        // One with neither is named Track plus its 1-based position.
        assertEquals(listOf("en", "Director", "Track 3"), options.map { it.label })
        assertEquals(listOf(false, true, false), options.map { it.selected })
        // An id of no current group, or not "group:track", changes nothing.
        val before = controller.player.trackSelectionParameters
        controller.selectTrack(TrackOption("7:0", "x", null, false))
        controller.selectTrack(TrackOption("audio", "x", null, false))
        assertEquals(before, controller.player.trackSelectionParameters)
    }
}
