/*
 * Downloads one channel's short guide on the IO dispatcher, parses its listings array and turns
 * each listing into a Program filed under the given guide channel id.
 */
package app.guide.ui

import app.model.Program
import app.repository.NowPlayingSource
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Xtream get_short_epg for one channel: {"epg_listings":[{start_timestamp, stop_timestamp,
 * title, description}]} with base64 title and description, as programmes of [epgChannelId].
 */
suspend fun NowPlayingSource.fetchShortEpg(playlistId: Long, url: String, epgChannelId: String): List<Program> =
    withContext(Dispatchers.IO) {
        // A body without an epg_listings array gives an empty list, while a failed read or
        // malformed JSON throws out of the call.
        val listings = JSONObject(URL(url).readText()).optJSONArray("epg_listings") ?: return@withContext emptyList()
        // Text that is not valid base64 is kept as it arrived instead of failing the listing.
        fun text(s: String) = runCatching { String(Base64.getDecoder().decode(s)) }.getOrDefault(s)
        (0 until listings.length()).map { i ->
            val e = listings.getJSONObject(i)
            // Timestamps arrive as strings and are parsed to Long, so a missing or non-numeric one
            // throws; an empty description becomes null rather than being decoded.
            Program(
                epgChannelId, e.getString("start_timestamp").toLong(), e.getString("stop_timestamp").toLong(),
                text(e.optString("title")), e.optString("description").takeIf { it.isNotEmpty() }?.let(::text),
            )
        }
    }
