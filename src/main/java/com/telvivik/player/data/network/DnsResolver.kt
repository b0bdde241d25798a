package com.telvivik.player.data.network

import android.util.Log
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * OkHttp [Dns] bound to the active [NetworkConfig]. Resolves every host through
 * the user-selected DNS-over-HTTPS provider and falls back to system DNS when
 * that lookup fails; when no DoH provider is active it uses [Dns.SYSTEM].
 */
class DnsResolver(private val config: NetworkConfig) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val resolver = config.dnsResolver()
        // Identity check: dnsResolver() returns this same instance for the system provider and for
        // any DoH resolver that could not be built.
        if (resolver === Dns.SYSTEM) return Dns.SYSTEM.lookup(hostname)
        // Fall back to the system resolver if the DoH lookup throws.
        return runCatching { resolver.lookup(hostname) }.getOrElse {
            android.util.Log.w(TAG, "DoH lookup failed for host; falling back to system DNS")
            try {
                // An NPE is rethrown as UnknownHostException, the exception type OkHttp's Dns
                // contract declares.
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                // getAllByName can throw an NPE on broken systems.
                throw UnknownHostException(
                    "Broken system behaviour for dns lookup of $hostname"
                ).apply { initCause(e) }
            }
        }
    }

    companion object {
        private const val TAG = "AppDns"
    }
}
