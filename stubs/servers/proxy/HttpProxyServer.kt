// Stand-in for the user's HTTP proxy (Settings → Network → Proxy). It asks for Basic proxy
// credentials with 407 until the request carries the login it was given, then answers in place
// of the origin (it forwards nothing): "<method> <absolute url> as <user>".
package stubs.proxy

import fi.iki.elonen.NanoHTTPD
import java.util.Base64

class HttpProxyServer(private val user: String, private val password: String) : NanoHTTPD("127.0.0.1", 0) {
    private object ProxyAuthRequired : Response.IStatus {
        override fun getDescription() = "407 Proxy Authentication Required"
        override fun getRequestStatus() = 407
    }

    override fun serve(session: IHTTPSession): Response {
        val expected = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
        if (session.headers["proxy-authorization"] != expected) {
            return newFixedLengthResponse(ProxyAuthRequired, MIME_PLAINTEXT, "Proxy login required").apply {
                addHeader("Proxy-Authenticate", "Basic realm=\"proxy\"")
            }
        }
        val query = session.queryParameterString?.let { "?$it" }.orEmpty()
        return newFixedLengthResponse("${session.method} ${session.uri}$query as $user")
    }
}
