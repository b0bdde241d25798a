package com.telvivik.player.data.network

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp [Authenticator] that answers *HTTP* proxy authentication challenges.
 * The credentials are read live from [NetworkConfig], so changes apply
 * without rebuilding the client.
 */
class ProxyAuthInterceptor(private val config: NetworkConfig) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // If the request already carried credentials, another 407 means they were rejected.
        // Returning null lets OkHttp stop instead of retrying forever.
        if (response.request.header(PROXY_AUTH) != null) return null // already tried — avoid loop
        val p = config.profile.proxy
        // Without a username there is nothing to answer, so the 407 response is passed through.
        val user = p.username?.takeIf { it.isNotBlank() } ?: return null
        val token = Credentials.basic(user, p.password ?: "")
        return response.request.newBuilder().header(PROXY_AUTH, token).build()
    }

    companion object {
        private const val PROXY_AUTH = "Proxy-Authorization"
    }
}
