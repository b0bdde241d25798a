/*
 * Immutable snapshot of player status and tracks, published through PlaybackController's state
 * flow.
 */
package app.player

data class PlaybackUiState(
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val error: PlaybackError?,
    val audioTracks: List<TrackOption>,
    val subtitleTracks: List<TrackOption>
)
