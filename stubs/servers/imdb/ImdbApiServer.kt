/*
 * Stand-in of the metadata API the app names (https://api.imdbapi.dev/) for tests and runs on this
 * machine, over a catalogue file (data/catalogue.json: titles, each with its credits and images):
 *   GET /search/titles?query=&limit=      titles whose primary or original title (or start year) holds
 *                                         every word of the query (case and punctuation ignored) -> {titles}
 *   GET /titles/{id}                      one title (without credits/images), 404 when unknown
 *   GET /titles/{id}/credits?limit=       {credits: [{name, category, characters}]}
 *   GET /titles/{id}/images?limit=        {images: [{url, width, height, type}]}
 * The app reaches it with -Dtelvivik.imdb.url=<baseUrl>/. Start: ImdbApiServer(file).startServer().
 */
package stubs.imdb

import fi.iki.elonen.NanoHTTPD
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class ImdbApiServer(catalogueFile: File, port: Int = 0) : NanoHTTPD("127.0.0.1", port) {
    private val titles = (Json.parseToJsonElement(catalogueFile.readText()).jsonObject["titles"] as JsonArray).map { it.jsonObject }
    /** Requests seen (path and query), in order. */
    val requests = java.util.Collections.synchronizedList(ArrayList<String>())

    val baseUrl: String get() = "http://127.0.0.1:$listeningPort/"

    fun startServer(): ImdbApiServer = apply { start(SOCKET_READ_TIMEOUT, false) }

    override fun serve(session: IHTTPSession): Response {
        requests += session.uri + (session.queryParameterString?.let { "?$it" } ?: "")
        val q = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }
        val limit = q["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        val path = session.uri.trim('/').split('/')
        if (path == listOf("search", "titles")) {
            val words = words(q["query"].orEmpty())
            val found = titles.filter { t ->
                val have = words(t.str("primaryTitle").orEmpty()) + words(t.str("originalTitle").orEmpty()) + words(t.str("startYear").orEmpty())
                words.isNotEmpty() && have.containsAll(words)
            }
            return json(JsonObject(mapOf("titles" to JsonArray(found.take(limit).map { bare(it) }))))
        }
        if (path.size < 2 || path[0] != "titles") return notFound()
        val title = titles.firstOrNull { it.str("id") == path[1] } ?: return notFound()
        return when (path.getOrNull(2)) {
            null -> json(bare(title))
            "credits" -> json(JsonObject(mapOf("credits" to JsonArray(list(title, "credits").take(limit)))))
            "images" -> json(JsonObject(mapOf("images" to JsonArray(list(title, "images").take(limit)))))
            else -> notFound()
        }
    }

    private fun words(s: String) = s.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }.toSet()
    private fun bare(t: JsonObject) = JsonObject(t.filterKeys { it != "credits" && it != "images" })
    private fun list(t: JsonObject, key: String) = (t[key] as? JsonArray).orEmpty()
    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content
    private fun json(e: JsonElement) = newFixedLengthResponse(Response.Status.OK, "application/json", e.toString())
    private fun notFound() = newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{\"code\":5,\"message\":\"Not Found\"}")

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ImdbApiServer(File(args.getOrElse(0) { "stubs/servers/imdb/data/catalogue.json" }), args.getOrNull(1)?.toInt() ?: 8081).startServer()
            println("Metadata API stand-in at ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
