/*
 * Builds the Live TV repositories on an in-memory database and starts the local provider server
 * when constructed. Tests call importProvider to insert and import the provider's playlist before
 * reading its channels. They call guard only when they need access checks, which starts the
 * backend server on first use, and they must call close at the end. The companion holds the
 * looper-polling helper and the fake AAC decoder that playback needs under Robolectric.
 */
package app.guide.ui

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.test.core.app.ApplicationProvider
import app.model.Program
import app.player.PlayerFactory
import app.repository.NowPlayingSource
import app.preferences.AppPreferences
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.inMemoryDb
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.settleStores
import com.telvivik.player.data.settings.UiStateRepository
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.iptv.IptvProviderServer
import app.access.AccessGuard
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend

/** The Live TV repositories as the DI builds them, on an in-memory DB filled from the provider stand-in. */
class LiveTvFixture {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started at construction and stopped in close.
     */
    val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    val db = inMemoryDb()
    private val ok = OkHttpClient()
    /**
     * Lets the provider's JSON carry fields the models do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /** Stands for EpgRepository, which waits for the EPG part. */
    val epg = object : NowPlayingSource {
        override suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long) = emptyList<Program>()
        override suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program? = null
        override suspend fun refreshEpg(playlistId: Long, epgUrl: String) {}
    }
    /**
     * Gets its own PlaylistState, separate from any the tests create.
     */
    private val importer = PlaylistImporter(ok, ServiceFactory(ok, json), json, db.channelDao(), db.categoryDao(), db.playlistDao(), epg, PlaylistState())
    val playlists = PlaylistRepositoryImpl(db.playlistDao(), importer)
    internal val channels = ChannelRepositoryImpl(db.channelDao(), db.categoryDao())
    val settings = SettingsRepository(context)
    val uiState = UiStateRepository(context)
    val players = PlayerFactory(context, ok, NetworkConfig(settings), AppPreferences(context), settings)

    /** Adds the stand-in's account as the active Xtream playlist and imports it; returns its id. */
    fun importProvider(): Long = runBlocking {
        // Inserted as an active Xtream playlist pointing at the local provider server.
        val id = db.playlistDao().insert(PlaylistEntity(name = "P", type = "XTREAM", url = server.baseUrl, username = "alice", password = "secret", isActive = true))
        playlists.refreshPlaylist(id)
        // Polls the importer's background jobs every 25 ms, at most 2400 times (about 60 s), and
        // returns the id as soon as none is active; after that it returns the id even if jobs
        // still run.
        repeat(2400) { if (importer.bgJobs.values.none { it.isActive }) return@runBlocking id; delay(25) }
        id
    }

    /**
     * Stays null until guard is first called; close shuts it only when it was started.
     */
    internal var backend: stubs.backend.BackendStub? = null

    /** The access guard as the DI builds it, against the backend stand-in (the licence server refuses). */
    fun guard(): AccessGuard {
        if (backend == null) backend = startBackend()
        val licenses = LicenseRepository(context)
        val licenseManager = LicenseManager(backendApi<LicenseApi>(), licenses, DeviceIdentity(context))
        val tamper = TamperIndicators(context)
        val access = AppAccessManager(
            backendApi<LicenseApi>(), licenses, DeviceIdentity(context), licenseManager, accountChecker(playlists, reporter(context)), playlists,
            IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
        )
        return AccessGuard(licenseManager, access, playlists)
    }

    fun close() {
        // Runs first, while the server and database are still open; the database closes last.
        settleStores(context)
        server.stop()
        backend?.close()
        db.close()
    }

    companion object {
        /** Runs the main looper in small steps until [done] or at least 30 s of real time. */
        fun runUntil(done: () -> Boolean) = app.player.ui.runUntil(done)

        /** Robolectric has no codecs: an AAC decoder (each frame becomes 1024 silent 16-bit samples), as a device has. */
        fun installAacDecoder() {
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_AAC) }
            val lc = MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC }
            // Input and output buffers of 65536 bytes; each call consumes the whole input frame
            // and writes 2048 zero bytes, that is 1024 samples of 2 bytes each.
            ShadowMediaCodec.addDecoder("test.aac.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output ->
                input.position(input.limit())
                output.put(ByteArray(2048))
            })
            // Lists the decoder with AAC LC capabilities, so Media3's codec lookup finds it by
            // MIME type.
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).setProfileLevels(arrayOf(lc)).build()
                ).build()
            )
            // Drops decoder lists that Media3 cached earlier in the process, since those would not
            // contain the new codec.
            MediaCodecUtil.clearDecoderInfoCache()
        }
    }
}
