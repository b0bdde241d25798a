package app.model

/**
 * Detailed metadata for a movie or episode: plot, genre, rating, year, runtime, artwork,
 * trailer, director and cast.
 */
data class MovieDetails(
    val plot: String?,
    val genre: String?,
    val rating: String?,
    val year: String?,
    val durationSec: Long,
    val backdropUrl: String?,
    val posterUrl: String?,
    val trailerUrl: String?,
    val director: String?,
    val cast: String?,
)
