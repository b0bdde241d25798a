// Stand-in for Google's connectivity check (`https://connectivitycheck.gstatic.com/generate_204`)
// that the connection test probes with HEAD: `/generate_204` answers 204 with no body, any other
// path 404. Point the app at it with the `telvivik.connectivity.url` setting (its base URL).
package stubs.connectivity

import fi.iki.elonen.NanoHTTPD

class ConnectivityCheckServer : NanoHTTPD("127.0.0.1", 0) {
    /** Base URL to hand to the app's `telvivik.connectivity.url` setting. */
    val baseUrl get() = "http://127.0.0.1:$listeningPort"

    override fun serve(session: IHTTPSession): Response =
        if (session.uri == "/generate_204") newFixedLengthResponse(Response.Status.NO_CONTENT, MIME_PLAINTEXT, "")
        else newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
}
