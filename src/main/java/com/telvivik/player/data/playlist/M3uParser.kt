/*
 * Turns M3U playlist text into channels and categories in one pass over its lines. An #EXTINF line
 * stores its attributes and title as pending state. The next line not starting with '#' is taken
 * as the stream URL: it builds one Channel from that state and then clears it. Group titles are
 * counted in an insertion-ordered map, so categories come out in first-seen order with their
 * channel counts.
 */
package com.telvivik.player.data.playlist

import app.model.Category
import app.model.Channel

/**
 * Minimal #EXTM3U parser: reads tvg-id, tvg-name, tvg-logo and
 * group-title, with a channel-name fallback.
 */
object M3uParser {
    fun parse(input: String): ParsedPlaylist {
        val channels = mutableListOf<Channel>()
        val groups = linkedMapOf<String, Int>()
        var pendingAttrs: Map<String, String> = emptyMap()
        var pendingName: String? = null
        var order = 0
        val seenIds = mutableSetOf<String>()

        // Other lines starting with '#' match no branch, so they are skipped without touching the
        // pending state.
        input.lineSequence().forEach { rawLine ->
            val line = rawLine.trim()
            when {
                line.isEmpty() -> Unit
                line.startsWith("#EXTM3U") -> Unit
                line.startsWith("#EXTINF") -> {
                    pendingAttrs = parseAttrs(line)
                    pendingName = line.substringAfter(',', "").trim()
                }
                !line.startsWith("#") -> {
                    // order counts only URL lines, so the third stream gets number 3, sortIndex 3
                    // and the fallbacks "Channel 3" and "m3u-3".
                    order++
                    val group = pendingAttrs["group-title"]?.ifBlank { null }
                    if (group != null) groups[group] = (groups[group] ?: 0) + 1
                    val name = pendingAttrs["tvg-name"]?.ifBlank { null }
                        ?: pendingName?.ifBlank { null }
                        ?: "Channel $order"
                    val epgId = pendingAttrs["tvg-id"]?.ifBlank { null }
                    // The first channel with a given tvg-id keeps it as its id; later repeats get
                    // "m3u-N" but still keep epgChannelId.
                    channels += Channel(
                        id = epgId?.takeIf { seenIds.add(it) } ?: "m3u-$order",
                        playlistId = 0,
                        number = order,
                        name = name,
                        logoUrl = pendingAttrs["tvg-logo"]?.ifBlank { null },
                        streamUrl = line,
                        categoryId = group,
                        categoryName = group,
                        epgChannelId = epgId,
                        isFavorite = false,
                        isHidden = false,
                        sortIndex = order,
                    )
                    pendingAttrs = emptyMap()
                    pendingName = null
                }
            }
        }

        val categories = groups.map { (name, count) ->
            Category(id = name, name = name, channelCount = count)
        }
        return ParsedPlaylist(channels, categories)
    }

    /**
     * Keys are lowercased, and when a key appears twice the last value wins.
     */
    private val attrRegex = Regex("""([a-zA-Z0-9-]+)="([^"]*)"""")
    private fun parseAttrs(extinf: String): Map<String, String> =
        attrRegex.findAll(extinf).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
}
