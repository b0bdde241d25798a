package app.model

/**
 * A single episode of a series.
 */
data class Episode(
    val id: String,
    val seriesUid: String,
    val season: Int,
    val number: Int,
    val title: String,
    val streamUrl: String,
    val durationSec: Long,
    val plot: String?,
    val imageUrl: String?,
) {
    /** Episode key in the form `seriesUid:ep:id`. */
    fun episodeKey(): String = "$seriesUid:ep:$id"
}
