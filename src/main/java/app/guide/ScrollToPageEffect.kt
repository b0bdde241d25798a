/*
 * Scrolls the guide to a reference time minus a 40 dp margin. In PROGRAMS mode that time is the
 * program's start, and otherwise it comes from readTime. durationToWidth turns the offset from the
 * window start into dp, which is converted to pixels, clamped at zero and animated to. Scroll
 * errors are swallowed.
 */
package app.guide

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.model.Program
import kotlin.math.roundToInt

/** Calcola l'offset in pixel dell'orario di riferimento e scorre la guida fino ad esso. */
class ScrollToPageEffect(
    private val program: Program?,
    private val density: Density,
    private val pageCountState: MutableState<TvGuideState>,
    private val scrollModeState: MutableState<AccountStatus>,
    private val pageOffsetState: MutableState<Long>,
    @Suppress("BanMutableState") private val scrollState: ScrollState,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        // A zero window start stops here, as does a null program start or a null time.
        if (pageCountState.value.windowStartSec == 0L) return
        val stalling = when (scrollModeState.value) {
            AccountStatus.PROGRAMS -> program?.startEpochSec
            else -> readTime(pageOffsetState)
        } ?: return
        // Lascia 40 dp di margine prima della posizione calcolata
        val dp = (durationToWidth(stalling, pageCountState.value.windowStartSec) - 40)
        val px = with(density) { dp.dp.toPx() }
        try {
            val raw = px.roundToInt()
            // For example, if durationToWidth returns 25, then 25 − 40 = −15 dp, and the target is
            // clamped to 0 px.
            val target = if (raw < 0) 0 else raw
            scrollState.animateScrollTo(target)
        } catch (e: Throwable) {
            // fire and forget
        }
    }
}
