package com.telvivik.player.data.network

import java.net.Authenticator
import java.net.PasswordAuthentication

/**
 * Java-level proxy authentication.
 *
 * [NetworkConfig] installs it as the JVM-global default for a
 * SOCKS5-authenticated proxy; credentials are only handed out for proxy
 * requests.
 */
class ProxyAuthenticator(
    private val user: String,
    private val pass: String
) : Authenticator() {
    /**
     * Only proxy challenges get credentials, so the proxy login is never sent to origin servers.
     */
    override fun getPasswordAuthentication(): PasswordAuthentication? =
        if (requestorType == RequestorType.PROXY) {
            PasswordAuthentication(user, pass.toCharArray())
        } else null
}
