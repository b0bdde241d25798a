// Stand-in for Open-Meteo's forecast API (`GET /v1/forecast?latitude=&longitude=&current=...`),
// which the weather code asks for the current temperature, humidity and day/night flag. The
// readings come from the station nearest the asked coordinates in a data file of
// `name<TAB>latitude<TAB>longitude<TAB>temperature<TAB>humidity` lines; `is_day` is worked out
// from the longitude's local solar hour at the time of the request.
package stubs.weather

import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject
import java.io.File

class OpenMeteoServer(dataFile: File, private val clockMs: () -> Long = System::currentTimeMillis) :
    NanoHTTPD("127.0.0.1", 0) {
    private class Station(val lat: Double, val lon: Double, val temp: Double, val humidity: Int)

    private val stations = dataFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map {
        val f = it.split('\t')
        Station(f[1].toDouble(), f[2].toDouble(), f[3].toDouble(), f[4].toInt())
    }

    /** Base URL to hand to the app's `telvivik.openmeteo.url` setting. */
    val baseUrl get() = "http://127.0.0.1:$listeningPort"

    override fun serve(session: IHTTPSession): Response {
        if (session.uri != "/v1/forecast") {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
        }
        val lat = session.parms["latitude"]?.toDoubleOrNull()
        val lon = session.parms["longitude"]?.toDoubleOrNull()
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) {
            val error = JSONObject().put("error", true).put("reason", "Invalid or missing latitude/longitude")
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", error.toString())
        }
        val station = stations.minBy { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }
        val solarHour = ((clockMs() / 3_600_000.0 + lon / 15.0) % 24 + 24) % 24
        val values = mapOf(
            "temperature_2m" to station.temp,
            "relative_humidity_2m" to station.humidity,
            "is_day" to if (solarHour >= 6 && solarHour < 18) 1 else 0,
        )
        val current = JSONObject().put("interval", 900)
        session.parms["current"].orEmpty().split(',').map { it.trim() }.forEach { name ->
            values[name]?.let { current.put(name, it) }
        }
        val body = JSONObject().put("latitude", lat).put("longitude", lon).put("timezone", "GMT").put("current", current)
        return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString())
    }
}
