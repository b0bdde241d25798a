package app.model

/**
 * User-tunable network configuration: DNS provider, proxy routing, retry / reconnect
 * behaviour and stream format preference.
 */
data class NetworkProfile(
    /** Which DNS resolver to use. */
    val dnsProvider: DnsProvider = DnsProvider.SYSTEM,
    /** Custom DoH endpoint URL. */
    val customDohUrl: String? = null,
    /** Proxy target + routing policy. */
    val proxy: ProxyConfig = ProxyConfig(),
    /** When true (default) media traffic is kept off the proxy. */
    val excludeMediaFromProxy: Boolean = true,
    /** Whether failed requests are retried. */
    val autoRetry: Boolean = true,
    val retryCount: Int = 3,
    val retryDelayMs: Int = 1500,
    /** Reopen a stream when its connection drops. */
    val reconnectOnDrop: Boolean = true,
    /** Container preference for stream URLs. */
    val preferredFormat: StreamFormat = StreamFormat.AUTO,
    /** Low-RAM network mode. Default off. */
    val lowRamNetwork: Boolean = false,
    /** Turns off metadata prefetch. Default off. */
    val disableMetadataPrefetch: Boolean = false,
)
