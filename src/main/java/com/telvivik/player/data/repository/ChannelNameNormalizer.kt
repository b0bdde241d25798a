/*
 * Reduces a channel name to lowercase ASCII letters and digits, first dropping a short leading tag
 * such as "uk:" or "uk |", so "UK | BBC One" becomes "bbcone".
 */
package com.telvivik.player.data.repository

import java.util.Locale

internal class ChannelNameNormalizer {
    private val prefixRegex = Regex("^([a-z0-9]{1,4})\\s*[:|]\\s*")
    private val nonAlnumRegex = Regex("[^a-z0-9]+")
    private val spaceRegex = Regex("\\s+")

    fun normalize(name: String): String {
        var lower = name.lowercase(Locale.ROOT).trim()

        val match = prefixRegex.find(lower)
        if (match != null) {
            lower = lower.substring(match.range.last + 1)
        }

        lower = lower.replace("###", " ")
        lower = lower.replace(spaceRegex, " ")
        // Non-ASCII letters are removed here too, so accented characters vanish from the key.
        return lower.replace(nonAlnumRegex, "")
    }
}
