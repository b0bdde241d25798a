/*
 * Checks that NetworkConfig turns saved network settings into what an OkHttp client uses: a DNS
 * resolver, a proxy selector, proxy credentials and a proxy bypass for each client. One test saves
 * a login-protected HTTP proxy and runs config.start() in the background until the profile picks
 * it up. It then sends a request through a client built like the shared one. The other tests set
 * config.profile directly and check the resolver or selector result for each case.
 */
package com.telvivik.player.data.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.DnsProvider
import app.model.NetworkProfile
import app.model.ProxyConfig
import app.model.ProxyType
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.dnsoverhttps.DnsOverHttps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.proxy.HttpProxyServer
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.util.concurrent.TimeUnit

/** L5: the saved DNS and proxy settings reach the shared HTTP client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkConfigTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The shared client as the DI builds it (IndexedProvider, index 8). */
    private fun sharedClient(config: NetworkConfig) = OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(120L, TimeUnit.SECONDS)
        .callTimeout(300L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .dns(DnsResolver(config))
        .proxySelector(AppProxySelector(config))
        .proxyAuthenticator(ProxyAuthInterceptor(config))
        .build()

    @Test
    fun savedProxyWithLoginCarriesTheSharedClient() = runBlocking {
        // The proxy demands the login viewer/pw, so the request only succeeds if the authenticator
        // supplies those credentials.
        val proxy = HttpProxyServer("viewer", "pw").apply { start() }
        val settings = SettingsRepository(context)
        settings.setDnsProvider(DnsProvider.SYSTEM)
        settings.setProxy(ProxyConfig(ProxyType.HTTP, "127.0.0.1", proxy.listeningPort, "viewer", "pw"))
        val config = NetworkConfig(settings)
        // start() runs in its own job until it is cancelled below, and the saved settings reach
        // config.profile only after it starts.
        val feed = launch(Dispatchers.IO) { config.start() }
        // Polls every 20 ms, for up to 5 seconds, until the profile holds the proxy's port.
        withTimeout(5_000) { while (config.profile.proxy.port != proxy.listeningPort) delay(20) }

        // provider.test is under the reserved .test domain, so the reply can only come from the
        // proxy, which echoes the method, the URL and the login.
        val request = Request.Builder().url("http://provider.test/player_api.php?action=x").build()
        val body = sharedClient(config).newCall(request).execute().use { it.body.string() }
        assertEquals("GET http://provider.test/player_api.php?action=x as viewer", body)
        // The feed job is cancelled before the proxy is stopped.
        feed.cancel()
        proxy.stop()
    }

    @Test
    fun dnsFollowsTheChosenProvider() {
        val config = NetworkConfig(SettingsRepository(context))
        // The default profile uses the system resolver object itself, checked by identity.
        assertSame(Dns.SYSTEM, config.dnsResolver())
        config.profile = NetworkProfile(dnsProvider = DnsProvider.CUSTOM, customDohUrl = " ")
        // A custom provider with a blank URL also falls back to Dns.SYSTEM.
        assertSame(Dns.SYSTEM, config.dnsResolver())
        config.profile = NetworkProfile(dnsProvider = DnsProvider.CUSTOM, customDohUrl = "https://doh.example/dns-query")
        // A custom URL yields a DnsOverHttps resolver at exactly that URL, while a named provider
        // uses its own dohUrl.
        assertEquals("https://doh.example/dns-query", (config.dnsResolver() as DnsOverHttps).url.toString())
        config.profile = NetworkProfile(dnsProvider = DnsProvider.CLOUDFLARE)
        assertEquals(DnsProvider.CLOUDFLARE.dohUrl, (config.dnsResolver() as DnsOverHttps).url.toString())
    }

    @Test
    fun proxyFollowsTypeAndMediaBypass() {
        val config = NetworkConfig(SettingsRepository(context))
        val selector = AppProxySelector(config)
        val uri = URI("http://provider.test/live/1.ts")
        // The default profile sends every request direct.
        assertEquals(listOf(Proxy.NO_PROXY), selector.select(uri))
        config.profile = NetworkProfile(proxy = ProxyConfig(ProxyType.TOR, "127.0.0.1", 9050))
        assertEquals(listOf(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 9050))), selector.select(uri))
        config.profile = NetworkProfile(proxy = ProxyConfig(ProxyType.HTTP, " ", 8080))
        // A blank host turns the HTTP proxy off instead of failing.
        assertEquals(listOf(Proxy.NO_PROXY), selector.select(uri))

        val client = OkHttpClient()
        config.profile = NetworkProfile(proxy = ProxyConfig(ProxyType.HTTP, "127.0.0.1", 3128))
        // With a proxy set and media exclusion left at its default, applyProxyBypass returns a
        // client forced to NO_PROXY.
        assertEquals(Proxy.NO_PROXY, config.applyProxyBypass(client).proxy)
        config.profile = config.profile.copy(excludeMediaFromProxy = false)
        // With exclusion turned off, the same client object comes back unchanged.
        assertSame(client, config.applyProxyBypass(client))
    }
}
