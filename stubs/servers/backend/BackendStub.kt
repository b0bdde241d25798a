/*
 * Stand-in for the app's own backend at the licensing base URL (`http://203.0.113.10/licensing/`),
 * for runs and tests on this machine. Point the app at it with the system property
 * `telvivik.backend.url` (e.g. `http://127.0.0.1:<port>/licensing/`).
 *
 * - `POST api/license/check` always refuses (a licence server stand-in must), echoing the nonce;
 *   it signs nothing.
 * - `GET api/app/official-hosts`, `GET api/app/epg-config`, `POST api/app/announcements/check`,
 *   `GET api/app/events/{id}` and `GET api/app/playlist-config` serve the JSON files in [dataDir]
 *   (official-hosts.json, epg-config.json, announcements.json, playlist-config.json).
 * - Acknowledgements, override acks and crash reports are kept in memory, in arrival order.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

class BackendStub(private val dataDir: File) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Every body the app posted, by path (after `licensing/`), in arrival order. */
    val received: MutableList<Pair<String, JsonObject>> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/licensing/"

    fun posted(path: String): List<JsonObject> = synchronized(received) { received.filter { it.first == path }.map { it.second } }

    init {
        server.createContext("/licensing/") { ex -> runCatching { handle(ex) }.onFailure { reply(ex, 500, "{}") } }
        server.start()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/licensing/")
        val body = if (ex.requestMethod == "POST") {
            Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject
                .also { received += path to it }
        } else null
        when {
            path == "api/license/check" -> reply(ex, 200, refuse(body!!).toString())
            path == "api/app/official-hosts" -> reply(ex, 200, data("official-hosts.json").toString())
            path == "api/app/epg-config" -> reply(ex, 200, data("epg-config.json").toString())
            path == "api/app/announcements/check" -> reply(ex, 200, data("announcements.json").toString())
            path.startsWith("api/app/events/") -> {
                val id = path.removePrefix("api/app/events/")
                val found = data("announcements.json").jsonObject["announcements"]!!.jsonArray.firstOrNull {
                    (it.jsonObject["event"] as? JsonObject)?.get("eventId")?.jsonPrimitive?.content == id
                }
                if (found == null) reply(ex, 404, "{}") else reply(ex, 200, found.toString())
            }
            path == "api/app/playlist-config" -> {
                val device = ex.requestURI.query.orEmpty().split('&')
                    .firstOrNull { it.startsWith("deviceId=") }?.substringAfter('=').orEmpty()
                // Overrides this device reported as applied are not sent again.
                val applied = posted("api/app/playlist-config/ack")
                    .filter { it.str("deviceId") == device && it.str("status") == "APPLIED" }
                    .map { it.str("id") }.toSet()
                val overrides = data("playlist-config.json").jsonObject["overrides"]!!.jsonArray
                    .filter { it.jsonObject.str("id") !in applied }
                reply(ex, 200, JsonObject(mapOf("overrides" to JsonArray(overrides))).toString())
            }
            path == "api/app/announcements/acknowledge" -> reply(ex, 200, """{"ok":true}""")
            path == "api/app/playlist-config/ack" || path == "api/app/crash" -> reply(ex, 200, """{"ok":true}""")
            else -> reply(ex, 404, "{}")
        }
    }

    /** The licence decision: always a refusal, in the shape each caller reads. */
    private fun refuse(request: JsonObject): JsonObject {
        // The app-wide check (AppAccessManager) sends officialReport = true; the per-host one does not.
        val appWide = request["officialReport"]?.jsonPrimitive?.content == "true"
        return buildJsonObject {
            put("status", if (appWide) "LICENSE_REQUIRED" else "EXTERNAL_TRIAL_EXPIRED")
            put("allowed", false)
            put("freeAccess", false)
            put("canUseExternalPlaylists", false)
            put("isOfficialHost", false)
            put("message", "This device has no licence.")
            put("nonce", request["nonce"] ?: JsonPrimitive(""))
        }
    }

    private fun data(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())

    private fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.content.orEmpty()

    private fun reply(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
