package app.model

import java.util.Locale

/**
 * Metadata for a movie: identifiers, title, year, runtime, rating, genres, plot, artwork,
 * directors, writers, cast, countries and languages.
 */
data class MovieMetadata(
    val uid: String,
    val imdbId: String?,
    val title: String?,
    val year: Int?,
    val runtimeSec: Long?,
    val rating: Double?,
    val voteCount: Long?,
    val genres: List<String>,
    val plot: String?,
    val posterUrl: String?,
    val backdropUrl: String?,
    val directors: List<String>,
    val writers: List<String>,
    val cast: List<String>,
    val countries: List<String>,
    val languages: List<String>,
) {
    /**
     * Formats [rating] with one decimal (US locale). Returns null when there is no rating or it
     * is not positive.
     */
    fun formatRating(): String? = rating?.takeIf { it > 0.0 }?.let { "%.1f".format(Locale.US, it) }
}
