/*
 * Runs one-shot network diagnostics for a provider, and each public method builds its
 * DiagnosticResult name, HealthStatus and message inline. HTTP probes go through the injected
 * OkHttpClient, so that client's own configuration shapes every HTTP result, while checkDns asks
 * the injected resolver directly and labels its result with the profile's DNS provider. The stream
 * and download checks pick a target by loading the playlist's channels through PlaylistLiveLoader
 * and taking the first one, and the login check goes through a service built by serviceFactory.
 * The methods share no mutable state and can be called in any order. Exceptions are caught per
 * check and mapped to FAIL, or to SKIPPED when no target can be found.
 */
package com.telvivik.player.data.network

import app.model.AccountStatus
import app.model.Playlist
import com.telvivik.player.data.remote.xtream.ServiceFactory
import com.telvivik.player.data.remote.xtream.XtreamAccountChecker
import app.repository.ChannelRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs individual provider diagnostics.
 *
 * Every check is read-only (HEAD / range-GET) and surfaces a plain-English
 * [DiagnosticResult]. No raw exception ever reaches the user. Every check blocks
 * the calling thread until it has an answer.
 */
class ConnectivityChecker(
    private val client: OkHttpClient,
    private val config: NetworkConfig,
    private val appDns: DnsResolver,
    private val serviceFactory: ServiceFactory,
    private val channelRepository: ChannelRepository,
) {

    /** Resolve the provider host and time it. */
    fun checkDns(host: String): DiagnosticResult {
        // A blank host returns before timing starts, so nothing reaches the resolver.
        if (host.isBlank()) return DiagnosticResult("DNS resolution", HealthStatus.SKIPPED, "No host")
        val started = System.currentTimeMillis()
        // Any exception thrown by the resolver or while reading the profile's DNS label is caught
        // and reported as FAIL, never propagated.
        return runCatching {
            val addresses = appDns.lookup(host)
            val ms = System.currentTimeMillis() - started
            val dnsLabel = config.profile.dnsProvider.label
            // Branches are tested in order, so an empty address list fails even when fast. Only a
            // non-empty result slower than 1500 ms warns: one address at 1600 ms gives WARN, while
            // one address at 900 ms gives OK.
            when {
                addresses.isEmpty() -> DiagnosticResult(
                    "DNS resolution", HealthStatus.FAIL, "DNS failed — no address for host",
                )
                ms > 1500 -> DiagnosticResult(
                    "DNS resolution", HealthStatus.WARN, "DNS resolution is slow · ${ms}ms via $dnsLabel",
                )
                else -> DiagnosticResult(
                    "DNS resolution", HealthStatus.OK, "Resolved in ${ms}ms via $dnsLabel",
                )
            }
        }.getOrElse { DiagnosticResult("DNS resolution", HealthStatus.FAIL, "DNS test failed — could not resolve host") }
    }

    /** General internet connectivity via a lightweight endpoint. */
    fun checkInternet(): DiagnosticResult {
        val started = System.currentTimeMillis()
        return runCatching {
            // A JVM system property can override the base URL, and /generate_204 is always
            // appended, so an override should be a bare origin without a trailing slash.
            val request = Request.Builder()
                .url(System.getProperty("telvivik.connectivity.url", "https://connectivitycheck.gstatic.com") + "/generate_204")
                .head()
                .build()
            // execute returns once headers arrive, so the measured time is time to response
            // headers, and use closes the response once the pair is built.
            client.newCall(request).execute().use { resp ->
                System.currentTimeMillis() - started to resp.code
            }
        }.fold(
            onSuccess = { (ms, code) ->
                if (code in 200..299 || code == 204) {
                    DiagnosticResult("Internet connection", HealthStatus.OK, "Connection looks stable · ${ms}ms")
                } else {
                    // A non-2xx code still proves the network answers, hence WARN. Only a thrown
                    // exception yields FAIL.
                    DiagnosticResult("Internet connection", HealthStatus.WARN, "Reachable but responded $code")
                }
            },
            onFailure = { DiagnosticResult("Internet connection", HealthStatus.FAIL, "No internet connection detected") },
        )
    }

    /** Proxy health — skipped when no proxy is configured. */
    fun checkProxy(): DiagnosticResult {
        val proxy = config.profile.proxy
        // Order matters here: a disabled proxy is skipped and an incomplete one warns without any
        // network call. Only a complete proxy is actually probed.
        if (proxy.type == app.model.ProxyType.DISABLED) {
            return DiagnosticResult("Proxy", HealthStatus.SKIPPED, "No proxy configured")
        }
        if (!proxy.isComplete) {
            return DiagnosticResult("Proxy", HealthStatus.WARN, "Proxy enabled but host/port incomplete")
        }
        // A proxied probe: if the shared client (which carries the proxy) can make a
        // request through it, the proxy is wired. Failures surface as FAIL.
        return runCatching {
            val request = Request.Builder()
                .url(System.getProperty("telvivik.connectivity.url", "https://connectivitycheck.gstatic.com") + "/generate_204")
                .head()
                .build()
            // Only the status code is kept, and no timing is reported for the proxy.
            client.newCall(request).execute().use { it.code }
        }.fold(
            onSuccess = { code ->
                if (code in 200..299 || code == 204) {
                    DiagnosticResult("Proxy", HealthStatus.OK, "${proxy.type.label} connected")
                } else {
                    DiagnosticResult("Proxy", HealthStatus.WARN, "Proxy reachable but responded $code")
                }
            },
            onFailure = { DiagnosticResult("Proxy", HealthStatus.FAIL, "Proxy failed — check host, port and credentials") },
        )
    }

    /** Reachability of a generic HTTP(S) endpoint. */
    fun checkReachability(label: String, url: String): DiagnosticResult {
        val started = System.currentTimeMillis()
        return runCatching {
            val request = Request.Builder().url(url).head().build()
            client.newCall(request).execute().use { resp ->
                System.currentTimeMillis() - started to resp.code
            }
        }.fold(
            onSuccess = { (ms, code) ->
                when {
                    // Redirect codes count as reachable, the same as 2xx.
                    code in 200..299 || code in 300..399 ->
                        DiagnosticResult(label, HealthStatus.OK, "Reachable · ${ms}ms")
                    // 401/403 mean we reached the server (auth is checked separately)
                    code == 401 || code == 403 -> DiagnosticResult(
                        label, HealthStatus.WARN, "Reachable but not authorized ($code)",
                    )
                    // The slowness test is reached only for codes outside 2xx, 3xx, 401 and 403. A
                    // 500 after 5000 ms reports slow, and the same 500 after 200 ms falls through
                    // to the generic message; both are WARN.
                    ms > 4000 -> DiagnosticResult(
                        label, HealthStatus.WARN, "Server response is slow · ${ms}ms",
                    )
                    else -> DiagnosticResult(label, HealthStatus.WARN, "Responded $code")
                }
            },
            onFailure = { DiagnosticResult(label, HealthStatus.FAIL, "$label unreachable") },
        )
    }

    /** First byte of a real stream — catches throttled or unstable stream servers. */
    fun checkStreamReachability(playlist: Playlist): DiagnosticResult {
        // Loader errors become null, so a failed load and an empty channel list both end as
        // SKIPPED rather than FAIL.
        val channel = runCatching {
            runBlocking { PlaylistLiveLoader(channelRepository).load(playlist.id) }.firstOrNull()
        }.getOrNull()
            ?: return DiagnosticResult("Stream reachability", HealthStatus.SKIPPED, "No channel to test")
        // The clock starts after channel loading, so load time is not counted against the stream
        // server.
        val started = System.currentTimeMillis()
        return runCatching {
            // Ask for only the first byte so we measure time-to-first-data, not a full download.
            val request = Request.Builder()
                .url(channel.streamUrl)
                .header("Range", "bytes=0-0")
                .build()
            // The Range header asks for a single byte. Servers that honour it answer 206, while
            // others may answer 200 with the full body, which is closed unread.
            client.newCall(request).execute().use { resp ->
                val ms = System.currentTimeMillis() - started
                resp.body?.close()
                ms to resp.code
            }
        }.fold(
            onSuccess = { (ms, code) ->
                when {
                    code !in 200..299 && code != 206 && code != 200 ->
                        DiagnosticResult("Stream reachability", HealthStatus.WARN, "Stream returned $code — may be throttled or unstable")
                    // A success code is judged on speed alone: 206 at 3500 ms warns, while 206 at
                    // 800 ms is OK.
                    ms > 3000 -> DiagnosticResult("Stream reachability", HealthStatus.WARN, "Stream may be throttled or unstable · first byte ${ms}ms")
                    else -> DiagnosticResult("Stream reachability", HealthStatus.OK, "First byte in ${ms}ms")
                }
            },
            onFailure = { DiagnosticResult("Stream reachability", HealthStatus.FAIL, "Stream server unreachable") },
        )
    }

    /**
     * Download speed: reads [url], or without one the playlist's sample stream (its first live channel, as
     * [checkStreamReachability] probes), for up to 5 s.
     */
    fun checkDownloadSpeed(playlist: Playlist?, url: String? = null): DiagnosticResult {
        // An explicit url wins. Otherwise the first loaded channel's stream URL is used, and a
        // null playlist, a failed load or no channel all give SKIPPED.
        val source = url ?: playlist?.let { p -> runCatching { runBlocking { PlaylistLiveLoader(channelRepository).load(p.id) }.firstOrNull()?.streamUrl }.getOrNull() }
            ?: return DiagnosticResult("Download speed", HealthStatus.SKIPPED, "No test server")
        val started = System.currentTimeMillis()
        return runCatching {
            // No Range header is sent here, so the full body is streamed and cut off by the time
            // limit below.
            client.newCall(Request.Builder().url(source).build()).execute().use { resp ->
                if (!resp.isSuccessful) return DiagnosticResult("Download speed", HealthStatus.WARN, "Test server responded ${resp.code}")
                val sink = okio.Buffer()
                var bytes = 0L
                // The 5 s limit is checked only between reads, so one blocked read can run past
                // it. The clock started before the request, so connection setup counts toward both
                // the limit and the rate.
                while (System.currentTimeMillis() - started < 5_000) {
                    // Each read moves up to 64 KiB into the buffer, which is cleared at once so
                    // memory stays bounded to one chunk. A negative count means end of stream.
                    val n = resp.body.source().read(sink, 65_536)
                    if (n < 0) break
                    bytes += n
                    sink.clear()
                }
                // The 1 ms floor keeps the rate division from dividing by zero. Mbps is
                // bytes*8/ms/1000: 2,500,000 bytes in 4000 ms gives 5.0 Mbps and 2441 KB.
                bytes to maxOf(1L, System.currentTimeMillis() - started)
            }
        }.fold(
            onSuccess = { (bytes, ms) ->
                DiagnosticResult("Download speed", HealthStatus.OK, "%.1f Mbps · %d KB in %d ms".format(bytes * 8.0 / ms / 1000, bytes / 1024, ms))
            },
            onFailure = { DiagnosticResult("Download speed", HealthStatus.FAIL, "Test server unreachable") },
        )
    }

    /** Provider authentication — distinct from network reachability. */
    fun checkProviderLogin(playlist: Playlist): DiagnosticResult =
        runCatching {
            val service = serviceFactory.create(playlist.url)
            // A missing username or password is sent as an empty string, and the call is still
            // made.
            val resp = runBlocking { service.authenticate(playlist.username ?: "", playlist.password ?: "") }
            val info = resp.userInfo
            // The current time is passed in whole epoch seconds, from milliseconds by integer
            // division.
            val account = XtreamAccountChecker.toAccountInfo(info, nowEpochSeconds = System.currentTimeMillis() / 1000)
            when (account.status) {
                // Only ACTIVE is OK, and any other status warns with its enum name lowercased. Any
                // exception while creating the service, authenticating or reading the response
                // ends as FAIL.
                AccountStatus.ACTIVE -> DiagnosticResult("Provider login", HealthStatus.OK, "Login accepted")
                else -> DiagnosticResult("Provider login", HealthStatus.WARN, "Login reachable but account ${account.status.name.lowercase()}")
            }
        }.getOrElse { DiagnosticResult("Provider login", HealthStatus.FAIL, "Login server unreachable") }
}
