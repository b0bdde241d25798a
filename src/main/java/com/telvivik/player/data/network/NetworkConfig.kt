package com.telvivik.player.data.network

import android.util.Log
import app.model.DnsProvider
import app.model.NetworkProfile
import app.model.ProxyType
import com.telvivik.player.data.settings.SettingsRepository
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.Authenticator
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The single source of truth for the app's network profile.
 *
 * Holds the active [NetworkProfile] and builds the concrete OkHttp building
 * blocks (proxy, DNS-over-HTTPS resolver) from it.
 */
class NetworkConfig(private val settingsRepository: SettingsRepository) {

    /** Active profile. Setting it also installs SOCKS5 credentials when present. */
    @Volatile
    var profile: NetworkProfile = NetworkProfile()
        set(value) {
            field = value
            // SOCKS5 credentials → install the JVM-global authenticator
            // (see ProxyAuthenticator).
            val p = value.proxy
            // Authenticator.setDefault is JVM-wide. A profile without SOCKS5 credentials leaves
            // any previously installed default in place.
            if (p.type == ProxyType.SOCKS5 && !p.username.isNullOrBlank()) {
                Authenticator.setDefault(ProxyAuthenticator(p.username!!, p.password.orEmpty()))
            }
        }

    /** Feeds [profile] from the saved settings, for as long as the settings flow runs. */
    suspend fun start() {
        settingsRepository.settingsFlow.collect { profile = it.network }
    }

    /**
     * Base client for the DoH resolvers. It must never route through the
     * user's proxy/DoH (that would recurse while resolving DNS), so it is a
     * plain system-DNS client.
     */
    private val bootstrap: OkHttpClient by lazy {
        // Short timeouts let a slow DoH endpoint fail quickly into the system-DNS fallback.
        OkHttpClient.Builder()
            .dns(Dns.SYSTEM)
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The OkHttp [Dns] for the active provider. The built DoH client is
     * cached by provider+URL so repeated lookups don't stack clients.
     * [DnsProvider.SYSTEM] → [Dns.SYSTEM]; built-ins → their DoH endpoint;
     * CUSTOM → the user's URL.
     */
    private val dohCache = ConcurrentHashMap<String, Dns>()

    fun dnsResolver(): Dns {
        val p = profile.dnsProvider
        return when (p) {
            DnsProvider.SYSTEM -> Dns.SYSTEM
            // If CUSTOM is chosen but its URL is null or blank, the system resolver is used.
            DnsProvider.CUSTOM -> profile.customDohUrl?.takeIf { it.isNotBlank() }
                ?.let { buildDohResolver("custom", it, emptyList()) } ?: Dns.SYSTEM
            else -> p.dohUrl?.let {
                // The provider's resolver IPs, so its DoH hostname needs no system lookup.
                val bootstrapIps = when (p) {
                    // These IP literals let the DoH client connect without first resolving the
                    // provider's hostname.
                    DnsProvider.CLOUDFLARE -> listOf("1.1.1.1", "1.0.0.1")
                    DnsProvider.GOOGLE -> listOf("8.8.8.8", "8.8.4.4")
                    DnsProvider.QUAD9 -> listOf("9.9.9.9", "149.112.112.112")
                    else -> emptyList()
                }
                buildDohResolver(p.name, it, bootstrapIps)
            } ?: Dns.SYSTEM
        }
    }

    /**
     * Builds a [DnsOverHttps] resolver for [url]. IP [bootstrap] hosts (the
     * provider's resolver IPs) avoid a system-DNS lookup of the DoH hostname;
     * an empty list or unparsable IPs fall back to a system-DNS lookup.
     * Returns [Dns.SYSTEM] if the URL can't be parsed or the resolver can't be
     * built — never crashes.
     */
    fun buildDohResolver(key: String, url: String, bootstrap: List<String>): Dns {
        // The URL is part of the key, so editing a custom URL builds a new resolver instead of
        // reusing the old one.
        val cacheKey = "$key|$url"
        dohCache[cacheKey]?.let { return it }
        // An unparsable URL returns the system resolver without caching it.
        val parsed = url.toHttpUrlOrNull() ?: return Dns.SYSTEM
        val resolver: Dns = try {
            val builder = DnsOverHttps.Builder().client(this.bootstrap).url(parsed)
            // Each unparsable IP is dropped on its own. If none are left, the DoH hostname is
            // resolved through system DNS.
            val bootstrapHosts = bootstrap.mapNotNull { ip -> runCatching { InetAddress.getByName(ip) }.getOrNull() }
            if (bootstrapHosts.isNotEmpty()) builder.bootstrapDnsHosts(bootstrapHosts)
            builder.build()
        } catch (_: Throwable) {
            Log.w(TAG, "DoH build failed for $key; using system DNS")
            Dns.SYSTEM
        }
        // The get and put are separate steps, so two concurrent first calls may both build a
        // resolver. The last write wins.
        dohCache[cacheKey] = resolver
        return resolver
    }

    /** The [Proxy] to route through, or null when no proxy is enabled or it can't be built. */
    fun proxy(): Proxy? {
        val p = profile.proxy
        if (!p.isEnabled()) return null
        val type = when (p.type) {
            // TOR is treated as a SOCKS proxy.
            ProxyType.SOCKS5, ProxyType.TOR -> Proxy.Type.SOCKS
            else -> Proxy.Type.HTTP
        }
        // This InetSocketAddress constructor tries to resolve the host right away. An out-of-range
        // port throws, and the throw becomes null.
        return runCatching { Proxy(type, InetSocketAddress(p.host, p.port)) }.getOrNull()
    }

    /**
     * Exclude-from-proxy for media: when the profile excludes media from the
     * proxy and a proxy is enabled, returns [client] rebuilt with `NO_PROXY`.
     */
    fun applyProxyBypass(client: OkHttpClient): OkHttpClient =
        if (!profile.excludeMediaFromProxy || !profile.proxy.isEnabled()) client
        else client.newBuilder().proxy(Proxy.NO_PROXY).build()

    companion object { private const val TAG = "NetworkConfig" }
}
