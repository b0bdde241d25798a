package app.model

/**
 * A single EPG programme airing on a channel. Times are epoch-seconds.
 */
data class Program(
    val channelId: String,
    val startEpochSec: Long,
    val stopEpochSec: Long,
    val title: String,
    val description: String?,
) {
    /** True when [nowEpochSec] falls inside this programme's airing window. */
    fun isAiringAt(nowEpochSec: Long): Boolean = nowEpochSec < stopEpochSec && startEpochSec <= nowEpochSec

    /** Fraction (0f..1f) through the programme at [nowEpochSec]. */
    fun progressAt(nowEpochSec: Long): Float {
        // A floor of one second avoids dividing by zero when stop is not after start.
        val total = (stopEpochSec - startEpochSec).coerceAtLeast(1)
        // For example, start 100, stop 200 and now 150 give 0.5; times outside the window clamp to
        // 0 or 1.
        return ((nowEpochSec - startEpochSec).toFloat() / total).coerceIn(0f, 1f)
    }

    /**
     * Uses the same five fields that equals compares, so equal programmes hash equally.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + startEpochSec.hashCode()
        result = result * 31 + stopEpochSec.hashCode()
        return result
    }

    override fun toString(): String =
        "Program(channelId=$channelId, title=$title, description=$description, " +
            "startEpochSec=$startEpochSec, stopEpochSec=$stopEpochSec)"
}
