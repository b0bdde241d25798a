/*
 * Runs the connectivity checks one at a time through the checker and passes each result to the
 * callback as soon as it is ready. The internet check always runs. Without a playlist, a single
 * SKIPPED result ends the run. Otherwise it checks DNS, reachability, EPG and streams for the
 * playlist, then the proxy.
 */
package com.telvivik.player.data.network

import com.telvivik.player.data.remote.xtream.EpgUrlBuilder
import app.model.Playlist
import app.model.PlaylistSource
import java.net.URI

/**
 * Runs the full connectivity pipeline sequentially and reports each step via
 * [onResult].
 */
open class DiagnosticsRunner(
    private val checker: ConnectivityChecker,
    private val playlist: Playlist?
) {
    /** Runs each step in order and reports its result. */
    open suspend fun run(onResult: (DiagnosticResult) -> Unit) {
        onResult(checker.checkInternet())
        val p = playlist
        if (p == null) {
            onResult(DiagnosticResult("Playlist server", HealthStatus.SKIPPED, "No active playlist"))
            return
        }
        val host = runCatching {
            URI(if (p.url.startsWith("http", true)) p.url else "http://${p.url}").host.orEmpty()
        }.getOrDefault("")
        onResult(checker.checkDns(host))
        onResult(checker.checkReachability("Playlist server", p.url))
        if (p.type == PlaylistSource.XTREAM) {
            onResult(checker.checkProviderLogin(p))
        }
        // A blank EPG URL counts as none. Xtream playlists then build one from the server URL and
        // credentials; other types skip the EPG check.
        val epg = p.epgUrl?.takeIf { it.isNotBlank() }
        if (epg != null) {
            onResult(checker.checkReachability("EPG guide", epg))
        } else if (p.type == PlaylistSource.XTREAM) {
            onResult(checker.checkReachability("EPG guide", EpgUrlBuilder(p.url, p.username.orEmpty(), p.password.orEmpty()).build()))
        }
        onResult(checker.checkStreamReachability(p))
        onResult(checker.checkProxy())
    }
}
