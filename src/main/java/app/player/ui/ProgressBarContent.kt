/*
 * Draws a progress bar as a composable lambda that takes a layout scope, a composer and a change
 * mask. A track box holds an accent fill whose factor is fraction, and a 20 wide round thumb is
 * offset by maxWidth times fraction. When isFocused is true, the track grows from 6 to 8 high and
 * the thumb gets a 3 wide accent border plus an extra W1.u.D modifier with 8.
 */
package app.player.ui

import kotlin.jvm.functions.Function3
import app.tv.theme.ColorPalette

/**
 * fraction is used as passed, with no clamping, for both the fill factor and the thumb offset.
 */
class ProgressBarContent(
    private val fraction: Float,
    private val isFocused: Boolean
) : Function3<w.s_2, J.o_2, Int, Unit> {
    override fun invoke(scope: w.s_2, composer: J.o_2, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        // 19 keeps bits 1, 2 and 16. The skip branch needs the value 18 there, meaning bit 1 is
        // clear and bits 2 and 16 are set, and it also needs B() to be true.
        if ((dirty and 19) == 18 && composer.B()) {
            composer.O()
        } else {
            val constraints = scope.b
            val maxWidth: Float
            // If this check on the constraints fails, maxWidth is positive infinity instead of the
            // X conversion of the pixel width.
            if (P0.a_2.d(constraints)) {
                val maxWidthPx = P0.a_2.h(constraints)
                maxWidth = scope.a.X(maxWidthPx)
            } else {
                maxWidth = Float.POSITIVE_INFINITY
            }
            val modifier = V.l_2.a
            val alignment = V.b_2.g
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val track = androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, alignment), 1.0f)
            val focused = isFocused
            val trackHeight = androidx.compose.foundation.layout.a_2.h(track, if (focused) 8f else 6f)
            val cornerRadius = 4f
            // The track and the fill share corner radius 4.
            val clipped = U1.a_2.t(trackHeight, B.e_2.b(cornerRadius))
            val trackColor = c0.p_2.c(956301311)
            val rectangle = c0.p_2.a_3
            val trackBackground = androidx.compose.foundation.a_2.b(clipped, trackColor, rectangle)
            // Track box node
            val measurePolicy = w.m_2.e(V.b_2.d, false)
            val keyHash = composer.P
            val localMap = composer.m()
            val materialized = V.a_2.d(composer, trackBackground)
            val factory = u0.f_2.b
            composer.X()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            J.c_2.W(composer, u0.f_2.e, measurePolicy)
            J.c_2.W(composer, u0.f_2.d, localMap)
            val setKeyHash = u0.f_2.f
            if (composer.O || composer.K() != keyHash) {
                m0.a_2.z(keyHash, composer, keyHash, setKeyHash)
            }
            J.c_2.W(composer, u0.f_2.c, materialized)
            val progress = fraction
            // The fill uses the same a_2.f call as the track, with fraction instead of 1.0, so
            // fraction 0.5 gives half the track's factor.
            w.m_2.a(
                androidx.compose.foundation.a_2.b(
                    U1.a_2.t(
                        androidx.compose.foundation.layout.a_2.f(modifier, progress)
                            .i(androidx.compose.foundation.layout.a_2.b), B.e_2.b(cornerRadius)
                    ), ColorPalette.accent(), rectangle
                ), composer, 0
            )
            composer.p(true)
            // Thumb placed at the filled width, shifted back by half its 20 wide body
            val thumb = androidx.compose.foundation.layout.a_2.r(
                boxScope.a(androidx.compose.foundation.layout.a_2.j(maxWidth * progress - 10), alignment), 20f
            )
            val circle = B.e_2.a
            w.m_2.a(
                y3.B_2.f(
                    androidx.compose.foundation.a_2.b(
                        U1.a_2.t(thumb, circle)
                            .i(if (focused) W1.u.D(modifier, 8f, circle, ColorPalette.accent(), ColorPalette.accent(), 4) else modifier),
                        ColorPalette.textColor, rectangle
                    ),
                    if (focused) 3f else 0f,
                    if (focused) ColorPalette.accent() else c0.u.f,
                    circle
                ), composer, 0
            )
        }
    }
}
