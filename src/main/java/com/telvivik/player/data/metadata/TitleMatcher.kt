/*
 * Picks the search result that best matches a cleaned title by scoring token overlap between
 * normalized titles, then adding a year bonus or penalty. findBestMatch normalizes the query and
 * each candidate's titles with normalizeTitle and scores every pair with similarityScore. It
 * returns the top candidate only if its score reaches 78.
 */
package com.telvivik.player.data.metadata

import kotlin.math.abs

object TitleMatcher {

    private val MOVIE_TYPES = setOf("movie", "video", "tvMovie", "short")
    private val SERIES_TYPES = setOf("tvSeries", "tvMiniSeries")

    // Only accept a match when quality is decent.
    private const val ACCEPT_SCORE = 78

    /**
     * Returns the best-matching title, or null if none of the candidates reaches the
     * accept threshold. cleanedYear may be null.
     */
    fun findBestMatch(
        candidates: List<ImdbTitle>,
        cleanedTitle: String,
        cleanedYear: Int?,
        isSeries: Boolean,
    ): ImdbTitle? {
        val cleanQuery = normalizeTitle(cleanedTitle)
        // A query that normalizes to nothing, such as "The", matches nothing.
        if (cleanQuery.isBlank()) return null

        val allowedTypes = if (isSeries) SERIES_TYPES else MOVIE_TYPES

        // Candidates without an id are dropped, and a null type passes for movies and series
        // alike. If scores tie, maxByOrNull keeps the first.
        return candidates
            .asSequence()
            .filter { it.id != null && (it.type == null || it.type in allowedTypes) }
            .mapNotNull { candidate ->
                val variants = listOfNotNull(candidate.primaryTitle, candidate.originalTitle)
                    .map { normalizeTitle(it) }
                    .filter { it.isNotBlank() }
                if (variants.isEmpty()) return@mapNotNull null

                // Whichever of the primary and original titles scores higher is used.
                val baseScore = variants.maxOf { variant ->
                    similarityScore(variant, cleanQuery)
                }

                // For example, a 3-of-4 token overlap scores 67; adding 22 for the same year gives
                // 89, which is accepted. An exact title (100) that is two years off drops to 55
                // and is rejected.
                val yearDelta = when {
                    cleanedYear == null || candidate.startYear == null -> 0
                    candidate.startYear == cleanedYear -> 22
                    abs(candidate.startYear - cleanedYear) == 1 -> 8
                    else -> -45
                }

                val finalScore = baseScore + yearDelta
                candidate to finalScore
            }
            .maxByOrNull { it.second }
            ?.takeIf { it.second >= ACCEPT_SCORE }
            ?.first
    }

    /**
     * Normalizes a title for comparison: lowercases, replaces '&',
     * removes the articles the/a/an and trims the result.
     */
    fun normalizeTitle(title: String): String {
        // Punctuation becomes spaces before articles are removed. For example, "The Matrix!" ends
        // up as "matrix".
        return title.lowercase()
            .replace('&', ' ')
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), " ")
            .replace(Regex("\\b(the|a|an)\\b"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /** Rough similarity 0–100 between two normalized strings. */
    fun similarityScore(a: String, b: String): Int {
        // Only identical strings score 100. Any other pair scores at most 90, for example the same
        // tokens in a different order.
        if (a == b) return 100
        val tokensA = a.split(' ').toSet()
        val tokensB = b.split(' ').toSet()
        if (tokensA.isEmpty() || tokensB.isEmpty()) return 0

        val common = tokensA.intersect(tokensB).size.toFloat()
        val totalUnique = tokensA.union(tokensB).size.toFloat()

        // This is shared tokens over all unique tokens, scaled to 90 and truncated. For example, 2
        // shared tokens out of 4 unique gives 45.
        return (common / totalUnique * 90).toInt()
    }
}
