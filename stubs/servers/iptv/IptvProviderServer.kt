/*
 * Stand-in of an IPTV provider (Xtream Codes panel) for tests and runs on this machine.
 * Serves the provider described by a JSON file (accounts, categories, live channels, movies, series
 * with episodes, guide programmes; see data/provider.json) and checks username and password:
 *   GET /player_api.php?username=&password=[&action=...]   login (user_info) and the actions
 *       get_{live,vod,series}_categories, get_live_streams, get_vod_streams, get_series
 *       (optional category_id), get_vod_info (vod_id), get_series_info (series_id),
 *       get_short_epg (stream_id, limit; title and description in Base64)
 *   GET /get.php?username=&password=&type=m3u_plus          the live channels as M3U
 *   GET /xmltv.php?username=&password=                       the guide as XMLTV
 *   GET /epg/public.xml.gz                                   a public guide (gzip XMLTV, data "public_guide"),
 *       standing in for the app's public fallback guide; its channels are matched by name
 *   GET /live|movie|series/{user}/{pass}/{id}.{ext}          a tiny media file (data/media.ts)
 * Guide times are minutes from the hour the server started. Start: IptvProviderServer(file).startServer(),
 * then use baseUrl; main() takes the data file and a port.
 */
package stubs.iptv

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class IptvProviderServer(dataFile: File, port: Int = 0) : NanoHTTPD("127.0.0.1", port) {
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val media = File(dataFile.parentFile, data.str("media") ?: "media.ts").readBytes()
    private val epoch = System.currentTimeMillis() / 1000 / 3600 * 3600
    /** Requests seen, path and query, so tests can tell which actions were called. */
    val requests = java.util.Collections.synchronizedList(ArrayList<String>())

    val baseUrl: String get() = "http://127.0.0.1:$listeningPort"

    fun startServer(): IptvProviderServer = apply { start(SOCKET_READ_TIMEOUT, false) }

    /** A HEAD answer is the GET answer's status without its body (NanoHTTPD would send the body, which a client reusing the connection reads as its next answer). */
    override fun serve(session: IHTTPSession): Response =
        answer(session).let { if (session.method == Method.HEAD) newFixedLengthResponse(it.status, null, null, 0) else it }

    private fun answer(session: IHTTPSession): Response {
        val q = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }
        requests += session.uri + (session.queryParameterString?.let { "?$it" } ?: "")
        val uri = session.uri
        val streamPath = Regex("^/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)\\.(\\w+)$").find(uri)
        if (streamPath != null) {
            val (kind, user, pass, id) = streamPath.destructured
            if (account(user, pass)?.str("status") != "Active") return text(Response.Status.FORBIDDEN, "forbidden")
            if (!streamExists(kind, id)) return text(Response.Status.NOT_FOUND, "no such stream")
            return newFixedLengthResponse(Response.Status.OK, "video/mp2t", media.inputStream(), media.size.toLong())
        }
        val acc = account(q["username"], q["password"])
        return when (uri) {
            "/player_api.php" -> if (acc == null) json(buildJsonObject { put("user_info", buildJsonObject { put("auth", 0) }) })
                else if (acc.str("status") != "Active" && q["action"] != null) text(Response.Status.FORBIDDEN, "account ${acc.str("status")}")
                else json(api(q["action"], q, acc))
            "/get.php" -> if (acc == null) text(Response.Status.UNAUTHORIZED, "unauthorized") else m3u(q["username"]!!, q["password"]!!)
            "/xmltv.php" -> if (acc == null) text(Response.Status.UNAUTHORIZED, "unauthorized") else xmltv()
            "/epg/public.xml.gz" -> publicGuide()
            else -> text(Response.Status.NOT_FOUND, "not found")
        }
    }

    private fun api(action: String?, q: Map<String, String>, acc: JsonObject): JsonElement = when (action) {
        null, "" -> buildJsonObject {
            put("user_info", buildJsonObject {
                put("username", q["username"]); put("password", q["password"]); put("auth", 1)
                for (k in listOf("status", "exp_date", "is_trial", "active_cons", "max_connections")) acc[k]?.let { put(k, it) }
            })
            // Here server_info holds only url and timestamp_now; a panel's login reply also sends
            // fields such as port, https_port, server_protocol, timezone and time_now.
            put("server_info", buildJsonObject { put("url", "127.0.0.1"); put("timestamp_now", System.currentTimeMillis() / 1000) })
        }
        "get_live_categories" -> JsonArray(arr("live_categories"))
        "get_vod_categories" -> JsonArray(arr("vod_categories"))
        "get_series_categories" -> JsonArray(arr("series_categories"))
        "get_live_streams" -> inCategory("live", q["category_id"])
        "get_vod_streams" -> inCategory("vod", q["category_id"])
        "get_series" -> inCategory("series", q["category_id"])
        "get_vod_info" -> arr("vod").firstOrNull { it.jsonObject.str("stream_id") == q["vod_id"] }?.let { vod ->
            buildJsonObject {
                put("info", vod.jsonObject["info"] ?: JsonObject(emptyMap()))
                put("movie_data", JsonObject(vod.jsonObject.filterKeys { it != "info" }))
            }
        } ?: JsonArray(emptyList())
        "get_series_info" -> arr("series").firstOrNull { it.jsonObject.str("series_id") == q["series_id"] }?.let { s ->
            buildJsonObject {
                put("info", JsonObject(s.jsonObject.filterKeys { it != "episodes" }))
                put("episodes", s.jsonObject["episodes"] ?: JsonObject(emptyMap()))
            }
        } ?: JsonArray(emptyList())
        "get_short_epg" -> {
            val channel = arr("live").firstOrNull { it.jsonObject.str("stream_id") == q["stream_id"] }?.jsonObject?.str("epg_channel_id")
            val limit = q["limit"]?.toIntOrNull() ?: 4
            val b64 = Base64.getEncoder()
            buildJsonObject {
                put("epg_listings", buildJsonArray {
                    programmes().filter { it.str("channel") == channel }.take(limit).forEach { p ->
                        add(buildJsonObject {
                            // Each listing here lacks the id, lang, start and end fields that a
                            // panel's get_short_epg entries carry, so only the Unix
                            // start_timestamp and stop_timestamp strings give the times.
                            put("epg_id", p.str("channel")); put("channel_id", p.str("channel"))
                            put("title", b64.encodeToString(p.str("title").orEmpty().toByteArray()))
                            put("description", b64.encodeToString(p.str("desc").orEmpty().toByteArray()))
                            put("start_timestamp", start(p).toString()); put("stop_timestamp", stop(p).toString())
                        })
                    }
                })
            }
        }
        else -> JsonArray(emptyList())
    }

    private fun m3u(user: String, pass: String): Response {
        val cats = arr("live_categories").associate { it.jsonObject.str("category_id") to it.jsonObject.str("category_name") }
        val body = buildString {
            append("#EXTM3U\n")
            for (e in arr("live")) {
                val c = e.jsonObject
                append("#EXTINF:-1 tvg-id=\"${c.str("epg_channel_id").orEmpty()}\" tvg-name=\"${c.str("name")}\" ")
                append("tvg-logo=\"${c.str("stream_icon").orEmpty()}\" group-title=\"${cats[c.str("category_id")].orEmpty()}\",${c.str("name")}\n")
                append("$baseUrl/live/$user/$pass/${c.str("stream_id")}.ts\n")
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "audio/x-mpegurl", body)
    }

    private fun xmltv(): Response = newFixedLengthResponse(Response.Status.OK, "application/xml",
        xmltvBody(arr("live").mapNotNull { e -> e.jsonObject.str("epg_channel_id")?.let { it to e.jsonObject.str("name") } }, programmes()))

    private fun publicGuide(): Response {
        val guide = data["public_guide"]?.jsonObject ?: return text(Response.Status.NOT_FOUND, "no public guide")
        val channels = guide["channels"]!!.jsonArray.map { it.jsonObject.str("id")!! to it.jsonObject.str("name") }
        val bytes = java.io.ByteArrayOutputStream().also { out ->
            java.util.zip.GZIPOutputStream(out).use { it.write(xmltvBody(channels, guide["programmes"]!!.jsonArray.map { p -> p.jsonObject }).toByteArray()) }
        }.toByteArray()
        return newFixedLengthResponse(Response.Status.OK, "application/gzip", bytes.inputStream(), bytes.size.toLong())
    }

    private fun xmltvBody(channels: List<Pair<String, String?>>, programmes: List<JsonObject>): String {
        val fmt = SimpleDateFormat("yyyyMMddHHmmss Z").apply { timeZone = TimeZone.getTimeZone("UTC") }
        fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        val body = buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub\">\n")
            for ((id, name) in channels) {
                append("  <channel id=\"${esc(id)}\"><display-name>${esc(name)}</display-name></channel>\n")
            }
            for (p in programmes) {
                append("  <programme channel=\"${esc(p.str("channel"))}\" start=\"${fmt.format(Date(start(p) * 1000))}\" ")
                append("stop=\"${fmt.format(Date(stop(p) * 1000))}\"><title>${esc(p.str("title"))}</title><desc>${esc(p.str("desc"))}</desc></programme>\n")
            }
            append("</tv>\n")
        }
        return body
    }

    private fun account(user: String?, pass: String?): JsonObject? =
        arr("accounts").map { it.jsonObject }.firstOrNull { it.str("username") == user && it.str("password") == pass }

    private fun streamExists(kind: String, id: String): Boolean = when (kind) {
        "live" -> arr("live").any { it.jsonObject.str("stream_id") == id }
        "movie" -> arr("vod").any { it.jsonObject.str("stream_id") == id }
        else -> arr("series").any { s -> s.jsonObject["episodes"]?.jsonObject?.values?.any { season -> season.jsonArray.any { it.jsonObject.str("id") == id } } == true }
    }

    private fun inCategory(key: String, categoryId: String?) =
        JsonArray(arr(key).filter { categoryId.isNullOrEmpty() || it.jsonObject.str("category_id") == categoryId }
            .map { JsonObject(it.jsonObject.filterKeys { k -> k != "info" && k != "episodes" }) })

    private fun programmes() = arr("programmes").map { it.jsonObject }
    private fun start(p: JsonObject) = epoch + (p.str("start_min")?.toLong() ?: 0) * 60
    private fun stop(p: JsonObject) = start(p) + (p.str("duration_min")?.toLong() ?: 30) * 60
    private fun arr(key: String): List<JsonElement> = (data[key] as? JsonArray).orEmpty()
    private fun json(e: JsonElement) = newFixedLengthResponse(Response.Status.OK, "application/json", e.toString())
    private fun text(s: Response.Status, t: String) = newFixedLengthResponse(s, "text/plain", t)

    companion object {
        private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.content

        @JvmStatic
        fun main(args: Array<String>) {
            val server = IptvProviderServer(File(args.getOrElse(0) { "stubs/servers/iptv/data/provider.json" }), args.getOrNull(1)?.toInt() ?: 8080).startServer()
            println("IPTV provider stand-in at ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
