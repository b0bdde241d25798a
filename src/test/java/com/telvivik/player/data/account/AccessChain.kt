package com.telvivik.player.data.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.error.IptvErrorReporter
import app.model.Playlist
import app.repository.PlaylistRepository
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
