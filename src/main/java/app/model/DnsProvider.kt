package app.model

/**
 * Which DNS resolver the app's HTTP client uses. SYSTEM is the device resolver; the others are
 * DNS-over-HTTPS, CUSTOM with the user's own URL ([NetworkProfile.customDohUrl]).
 */
enum class DnsProvider(val label: String, val dohUrl: String?) {
    SYSTEM("System", null),
    CLOUDFLARE("Cloudflare", "https://cloudflare-dns.com/dns-query"),
    GOOGLE("Google", "https://dns.google/dns-query"),
    QUAD9("Quad9", "https://dns.quad9.net/dns-query"),
    CUSTOM("Custom DoH", null),
}
