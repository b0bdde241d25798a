/*
 * Records the playback position for one item uid.
 */
package app.model

data class WatchProgress(val uid: String, val positionMs: Long, val durationMs: Long, val updatedAtSec: Long) {
    /**
     * Zero duration gives 0; 90000 of 60000 ms clamps to 1.
     */
    fun progressFraction(): Float =
        if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
}
