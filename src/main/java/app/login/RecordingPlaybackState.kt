/*
 * Immutable player state. isBuffering starts true, so a fresh state reads as loading until a load
 * clears it.
 */
package app.login

import app.model.Recording

data class RecordingPlaybackState(
    val recording: Recording? = null,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = true,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val error: String? = null,
    val fileMissing: Boolean = false
)
