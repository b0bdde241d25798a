package com.telvivik.player.data.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.access.AccessGuard
import app.error.IptvErrorReporter
import app.model.Playlist
import app.repository.PlaylistRepository
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.remote.xtream.ServiceFactory
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * The playlists a test hands in, as the app's PlaylistRepository serves them (its implementation
 * waits for the import part); only the members this chain reads answer.
 */
class TestPlaylists(private val playlists: List<Playlist>) : PlaylistRepository by unused() {
    override suspend fun getPlaylist(id: Long): Playlist? = playlists.firstOrNull { it.id == id }
    override fun observePlaylistDetails() = flowOf(playlists)
}

private fun unused(): PlaylistRepository =
    java.lang.reflect.Proxy.newProxyInstance(PlaylistRepository::class.java.classLoader, arrayOf(PlaylistRepository::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as PlaylistRepository

/** The reporter and account checker as IndexedProvider builds them (no crash reporter behind it). */
fun reporter(context: Context = ApplicationProvider.getApplicationContext()) =
    IptvErrorReporter(context) { throw IllegalStateException("no crash reporter") }

fun accountChecker(playlists: PlaylistRepository, reporter: IptvErrorReporter) =
    AccountStatusRepository(playlists, ServiceFactory(OkHttpClient(), Json { ignoreUnknownKeys = true }), reporter)

/** The licence gate before playback as the DI builds it (provider 45), on the backend stand-in's address. */
fun accessGuard(playlists: PlaylistRepository, context: Context = ApplicationProvider.getApplicationContext()): AccessGuard {
    val tamper = TamperIndicators(context)
    val licenses = LicenseRepository(context)
    val manager = LicenseManager(backendApi<LicenseApi>(), licenses, DeviceIdentity(context))
    val access = AppAccessManager(
        backendApi<LicenseApi>(), licenses, DeviceIdentity(context), manager, accountChecker(playlists, reporter(context)), playlists,
        IntegrityChecker(SecurityConfig(context), tamper), SignatureVerifier(), tamper,
    )
    return AccessGuard(manager, access, playlists)
}
