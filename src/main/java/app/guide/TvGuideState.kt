/*
 * Guide screen state: rows, two loading flags and the visible window bounds in seconds.
 */
package app.guide

data class TvGuideState(
    val rows: List<GuideRow>,
    val loading: Boolean,
    val epgLoading: Boolean,
    val windowStartSec: Long,
    val windowEndSec: Long,
)
