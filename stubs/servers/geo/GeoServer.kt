// Stand-in for the IP geolocation services the weather code asks for the device's city:
// ip-api.com (`GET /json/?fields=...`) and ipwho.is (`GET /`). The caller's address (the
// connection's, or X-Forwarded-For) is looked up by prefix in a data file of
// `prefix<TAB>city<TAB>region<TAB>latitude<TAB>longitude` lines; an address it lacks is answered
// the way the real services answer a reserved range.
package stubs.geo

import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject
import java.io.File

class GeoServer(dataFile: File) : NanoHTTPD("127.0.0.1", 0) {
    private class Place(val prefix: String, val city: String, val region: String, val lat: Double, val lon: Double)

    private val places = dataFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map {
        val f = it.split('\t')
        Place(f[0], f[1], f[2], f[3].toDouble(), f[4].toDouble())
    }

    /** Base URL to hand to the app's `telvivik.ipapi.url` / `telvivik.ipwho.url` settings. */
    val baseUrl get() = "http://127.0.0.1:$listeningPort"

    override fun serve(session: IHTTPSession): Response {
        val ip = session.headers["x-forwarded-for"]?.substringBefore(',')?.trim()
            ?: session.headers["remote-addr"].orEmpty()
        val place = places.firstOrNull { ip.startsWith(it.prefix) }
        return when (session.uri) {
            "/json/", "/json" -> json(ipApi(ip, place, session.parms["fields"]))
            "/" -> json(ipWho(ip, place))
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
        }
    }

    private fun ipApi(ip: String, place: Place?, fields: String?): JSONObject {
        val all = if (place == null) {
            JSONObject().put("status", "fail").put("message", "reserved range").put("query", ip)
        } else {
            JSONObject().put("status", "success").put("city", place.city).put("regionName", place.region)
                .put("lat", place.lat).put("lon", place.lon).put("query", ip)
        }
        // Like the real service, `fields` limits the reply to the named fields.
        val wanted = fields?.split(',')?.map { it.trim() }?.toSet() ?: return all
        return JSONObject().also { out -> all.keys().forEach { if (it in wanted) out.put(it, all.get(it)) } }
    }

    private fun ipWho(ip: String, place: Place?): JSONObject =
        if (place == null) JSONObject().put("ip", ip).put("success", false).put("message", "Reserved range")
        else JSONObject().put("ip", ip).put("success", true).put("city", place.city).put("region", place.region)
            .put("latitude", place.lat).put("longitude", place.lon)

    private fun json(body: JSONObject) = newFixedLengthResponse(Response.Status.OK, "application/json", body.toString())
}
