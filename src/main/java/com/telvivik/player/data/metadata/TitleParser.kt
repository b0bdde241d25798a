package com.telvivik.player.data.metadata

/**
 * Parses noisy M3U titles into clean display names. IPTV channel titles are
 * commonly littered with resolution/codec/language tokens ("4K", "HEVC", "HD",
 * "EN") and occasionally structured dashes ("NETFLIX - Wednesday (2022) 4K").
 */
object TitleParser {

    /** Tokens that are clearly quality/format/language noise, removed case-insensitively. */
    private val NOISE_TOKENS = setOf(
        "HD", "FHD", "UHD", "SD", "4K", "8K", "1080P", "720P", "2160P",
        "HDR", "HDR10", "DV", "SDR", "HEVC", "H264", "H265", "X264", "X265",
        "AV1", "REMUX", "BLURAY", "WEBRIP", "WEBDL", "WEB-DL", "CAM", "HDCAM",
        "HDTS", "DVDRIP", "IMAX", "3D", "MULTI", "MULTISUB", "DUAL", "DUBBED",
        "SUBBED", "VOSTFR", "VOSTA", "VF", "VO", "LATINO", "CASTELLANO",
        "EN", "FR", "AR", "ES", "DE", "IT", "TR", "NL", "PT", "RU", "PL"
    )

    /** Looks like a leading group/provider prefix e.g. "US | " or "HD - ". */
    private val PREFIX = Regex("^[A-Z0-9 .#*+_]{1,8}\\s*[-|]\\s*")

    /** A 4-digit year wrapped in brackets. */
    private val BRACKET_YEAR = Regex("[(\\[]\\s*((?:19|20)\\d{2})\\s*[)\\]]")
    private val ANY_BRACKET = Regex("[(\\[][^)\\]]*[)\\]]")
    /**
     * The word boundary keeps digits inside a longer number from matching.
     */
    private val TRAILING_YEAR = Regex("\\b((?:19|20)\\d{2})\\b\\s*$")

    /**
     * Example: "NETFLIX - Wednesday (2022) 4K" gives "Wednesday" with year 2022. The result may
     * have a null year but never an empty name.
     */
    fun parse(rawTitle: String): CleanedTitle {
        var s = rawTitle.trim()

        // Drop leading provider prefixes ("US - ", "HD | ") until none is left.
        while (true) {
            // Repeats so stacked prefixes like "US | HD - " are all removed. Any all-caps run of
            // up to 8 characters before a dash or bar counts as a prefix.
            val before = s
            s = PREFIX.replace(s, "")
            if (before == s) break
        }

        // Pull out a year (prefer bracketed), then strip all bracketed clutter.
        var year: Int? = null
        // The year must be read before the brackets holding it are stripped below.
        BRACKET_YEAR.find(s)?.let { year = it.groupValues[1].toIntOrNull() }
        s = ANY_BRACKET.replace(s, " ")

        // Token-split and drop noise tokens.
        val tokens = s.split(' ', '.', '_').filter { t ->
            t.isNotBlank() && t.uppercase() !in NOISE_TOKENS
        }
        // Names also split on dots and underscores, so the words come back joined by spaces.
        s = tokens.joinToString(" ")
        // A trailing bare year, looked for once the noise tokens after it are gone, is used,
        // and cut from the name, only when no bracketed year was found.
        if (year == null) {
            TRAILING_YEAR.find(s)?.let {
                year = it.groupValues[1].toIntOrNull()
                s = s.removeRange(it.range.first, it.range.last + 1)
            }
        }

        // Strip stray separators left behind and collapse whitespace.
        s = s.replace('|', ' ').replace(Regex("\\s+"), " ")
            .trim(' ', '-', ':', '·', ',')

        // Final guard: never return empty — fall back to the trimmed raw title.
        val clean = s.ifBlank { rawTitle.trim() }
        return CleanedTitle(clean, year)
    }
}
