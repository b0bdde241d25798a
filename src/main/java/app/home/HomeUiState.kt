/*
 * An immutable snapshot that HomeScreen renders. Counts and times arrive as ready-made strings,
 * and updatingKinds holds keys such as "VOD".
 */
package app.home

data class HomeUiState(
    val wallpaperUrl: String?,
    val updatingKinds: Set<String>,
    val channelCount: String,
    val movieCount: String,
    val seriesCount: String,
    val activePlaylists: Int,
    val lastUpdate: String,
    val clock: String,
    val ampm: String,
    val city: String,
    val humidity: String,
    val temp: String,
)
