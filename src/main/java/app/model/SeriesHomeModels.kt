package app.model

/** The focused series' metadata as the series home hero shows it. */
data class SeriesDetails(
    val name: String?,
    val genres: List<String>,
    val rating: Double?,
    val year: Int?,
    val plot: String?,
    val cast: List<Person>,
    val backdropUrl: String?,
)

/** The focused series row item behind the hero (its backdrop falls back to [posterUrl]). */
data class SeriesItem(
    val id: String,
    val name: String,
    val genre: String?,
    val posterUrl: String?,
)
