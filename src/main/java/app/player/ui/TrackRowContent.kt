/*
 * Renders one card of an indexed list of channels paired with their watch progress, as a
 * composable lambda called with an item scope, an index, a composer and a change mask. Each card
 * is 330 by 150 with 16 corners. It shows an optional logo, a shading gradient, the channel name
 * and an accent line whose factor is the progress fraction. A stored boolean holder drives the
 * border and is also handed to CardFocusChanged, and clicks go through CardClick with onSelected.
 * The two variant branches build the same card. They differ only in group keys, in the number
 * given to both handlers, and in which singletons supply the placeholder and error images.
 */
package app.player.ui

import kotlin.jvm.functions.Function4
import app.model.Channel
import app.model.WatchProgress
import series.SeriesSingletons
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * variant 0 takes the first branch and every other value takes the second. Each branch reads
 * tracks[index], so the list must cover every index the caller passes.
 */
class TrackRowContent(
    private val tracks: List<Pair<Channel, WatchProgress>>,
    private val onFocusChanged: (Any?) -> Unit,
    private val onSelected: (Any?) -> Unit,
    private val variant: Int
) : Function4<x.c_2, Int, J.o_2, Int, Unit> {
    override fun invoke(itemScope: x.c_2, index: Int, composer: J.o_2, changed: Int) {
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val modifier = V.l_2.a
        // empty is compared by identity with each K() result; a match means a new value is made
        // and handed to d0.
        val empty = J.k_2.a
        when (variant) {
            0 -> {
                var dirty = changed
                // Bits 2 and 4 of changed belong to itemScope, and bits 16 and 32 belong to index.
                // When a pair is clear, dirty gets 4 or 2 from f(itemScope) and 32 or 16 from
                // d(index).
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(itemScope)) 4 else 2)
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // 147 keeps bits 1, 2, 16 and 128, and the skip needs 146 with B() true. For
                // example, changed 128 with f and d both false gives dirty 146. Bit 128 only ever
                // comes from changed.
                if ((dirty and 147) == 146 && composer.B()) {
                    composer.O()
                } else {
                    // An index outside tracks throws IndexOutOfBoundsException before any group is
                    // opened in this pass.
                    val item = tracks[index]
                    composer.T(21458982)
                    val channel = item.first
                    val progress = item.second
                    composer.T(-137856197)
                    // The focus holder is made once, starting false, and is reused on later passes
                    // while K() returns it.
                    var focusedState = composer.K()
                    if (focusedState === empty) {
                        focusedState = J.c_2.O(false, J.S_2.i)
                        composer.d0(focusedState)
                    }
                    val isFocused = focusedState as J.Y_2
                    composer.p(false)
                    val cardSize = androidx.compose.foundation.layout.a_2.s(modifier, 330f, 150f)
                    composer.T(-137851494)
                    // or does not short-circuit, so both f calls run on every pass. The handler is
                    // rebuilt when either call is true or no handler is stored, which keeps it
                    // tied to the current onFocusChanged and channel.
                    val focusChanged = composer.f(onFocusChanged) or composer.f(channel)
                    var focusHandler = composer.K()
                    if (focusChanged || focusHandler === empty) {
                        // It gets the same isFocused holder whose value picks the border below,
                        // plus 0 as its last argument.
                        focusHandler = CardFocusChanged(onFocusChanged, channel, isFocused, 0)
                        composer.d0(focusHandler)
                    }
                    val onCardFocusChanged = focusHandler as Function1<*, *>
                    composer.p(false)
                    // The focus handler is attached to the 330 by 150 modifier first. Clip,
                    // background, border and click are then layered on in that order.
                    val focusable = androidx.compose.ui.focus.a_2.c(cardSize, onCardFocusChanged)
                    val cornerRadius = 16f
                    val clipped = U1.a_2.t(focusable, B.e_2.b(cornerRadius))
                    // When focused, the border is 2.5 wide in the accent color; otherwise it is 1
                    // wide in the fixed c0.p_2.c color. Both keep the 16 corner used for the clip.
                    val cardColor = c0.p_2.d(4279506978L)
                    val rectangle = c0.p_2.a_3
                    // The border grows and takes the accent color while the card is focused
                    val bordered = y3.B_2.f(
                        androidx.compose.foundation.a_2.b(clipped, cardColor, rectangle),
                        if (isFocused.value as Boolean) 2.5f else 1f,
                        if (isFocused.value as Boolean) ColorPalette.accent() else c0.p_2.c(352321535),
                        B.e_2.b(cornerRadius)
                    )
                    composer.T(-137840118)
                    // This follows the same rebuild rule as the focus handler: CardClick is made
                    // again when onSelected or channel reports a change, or when no handler is
                    // stored.
                    val clickChanged = composer.f(onSelected) or composer.f(channel)
                    var clickHandler = composer.K()
                    if (clickChanged || clickHandler === empty) {
                        clickHandler = CardClick(onSelected, channel, 0)
                        composer.d0(clickHandler)
                    }
                    val onClick = clickHandler as Function0<*>
                    composer.p(false)
                    // The clickable result becomes the card box's modifier through V.a_2.d below.
                    val clickable = e2.d_2.M(1, composer, onClick, bordered, false)
                    // Card box node
                    val measurePolicy = w.m_2.e(V.b_2.d, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = V.a_2.d(composer, clickable)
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
                    // The m0.a_2.z call runs when O is true or when K() differs from keyHash. It
                    // sits between the local map write and the modifier write, the same order used
                    // by every node setup in these files.
                    if (composer.O || composer.K() != keyHash) {
                        m0.a_2.z(keyHash, composer, keyHash, setKeyHash)
                    }
                    J.c_2.W(composer, u0.f_2.c, materialized)
                    composer.T(-1871657143)
                    val logoUrl = channel.logoUrl
                    val fill = androidx.compose.foundation.layout.a_2.c
                    // A null or blank logoUrl emits no image, leaving the card color behind the
                    // gradient, name and progress line. Otherwise PlayerSingletons supplies the
                    // placeholder and error images.
                    if (logoUrl != null && !logoUrl.isBlank()) {
                        val contentScale = s0.h_2.a
                        val placeholder = PlayerSingletons.placeholder
                        val error = PlayerSingletons.error
                        j2.p_2.d(channel.logoUrl, channel.name, fill, placeholder, error, contentScale, composer, 1597824, 48, 128936)
                    }
                    composer.p(false)
                    // The gradient pairs stop 0.4 with the c0.u.f color and stop 1.0 with the
                    // shade color, so the first 40 percent of its span keeps the start color.
                    val topStop = 0.4f
                    val startColorValue = c0.u.f
                    val startColor = c0.u(startColorValue)
                    val topPair = Pair(topStop, startColor)
                    val bottomStop = 1.0f
                    val shadeColorValue = c0.p_2.d(3422552064L)
                    val shadeColor = c0.u(shadeColorValue)
                    w.m_2.a(
                        androidx.compose.foundation.a_2.a(
                            fill,
                            androidx.lifecycle.S_2.r(arrayOf(topPair, Pair(bottomStop, shadeColor)))
                        ), composer, 6
                    )
                    val fontFamily = AppFonts.family
                    val fontWeight = I0.y_2.j
                    val fontSize = a.a_2.B(16)
                    val textColor = ColorPalette.textColor
                    val alignment = V.b_2.j
                    val aligned = boxScope.a(modifier, alignment)
                    val padding = 14f
                    // Padding is 14 on three sides and 0.0 on the other, passed with mask 2. The
                    // name and the progress line share the same alignment value.
                    val padded = androidx.compose.foundation.layout.a_2.o(aligned, padding, 0.0f, padding, padding, 2)
                    // The name is drawn at size 16 with AppFonts.family and textColor.
                    Q1.m_2.b(
                        channel.name, padded, textColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0,
                        false, 1, 0, null, null, composer, 1772928, 3072, 122768
                    )
                    // Watch progress line along the bottom edge
                    w.m_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.h(
                                androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, alignment), progress.fraction()),
                                5f
                            ), ColorPalette.accent(), rectangle
                        ), composer, 0
                    )
                    // p(true) follows the card box's last child, and p(false) balances the
                    // T(21458982) call that opened this branch.
                    composer.p(true)
                    composer.p(false)
                }
            }
            else -> {
                // Any variant other than 0 lands here; the dirty bits and skip rule match the
                // first branch exactly.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(itemScope)) 4 else 2)
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if ((dirty and 147) == 146 && composer.B()) {
                    composer.O()
                } else {
                    val item = tracks[index]
                    // The group keys in this branch differ from the first branch's at each
                    // matching step, while the card content is built the same way.
                    composer.T(1330282018)
                    val channel = item.first
                    val progress = item.second
                    composer.T(2121121208)
                    var focusedState = composer.K()
                    if (focusedState === empty) {
                        focusedState = J.c_2.O(false, J.S_2.i)
                        composer.d0(focusedState)
                    }
                    val isFocused = focusedState as J.Y_2
                    composer.p(false)
                    val cardSize = androidx.compose.foundation.layout.a_2.s(modifier, 330f, 150f)
                    composer.T(2121125913)
                    val focusChanged = composer.f(onFocusChanged) or composer.f(channel)
                    var focusHandler = composer.K()
                    if (focusChanged || focusHandler === empty) {
                        // Same holder and rebuild rule as the first branch, with 1 instead of 0 as
                        // the last argument.
                        focusHandler = CardFocusChanged(onFocusChanged, channel, isFocused, 1)
                        composer.d0(focusHandler)
                    }
                    val onCardFocusChanged = focusHandler as Function1<*, *>
                    composer.p(false)
                    val focusable = androidx.compose.ui.focus.a_2.c(cardSize, onCardFocusChanged)
                    val cornerRadius = 16f
                    val clipped = U1.a_2.t(focusable, B.e_2.b(cornerRadius))
                    val cardColor = c0.p_2.d(4279506978L)
                    val rectangle = c0.p_2.a_3
                    // The border grows and takes the accent color while the card is focused
                    val bordered = y3.B_2.f(
                        androidx.compose.foundation.a_2.b(clipped, cardColor, rectangle),
                        if (isFocused.value as Boolean) 2.5f else 1f,
                        if (isFocused.value as Boolean) ColorPalette.accent() else c0.p_2.c(352321535),
                        B.e_2.b(cornerRadius)
                    )
                    composer.T(2121137352)
                    val clickChanged = composer.f(onSelected) or composer.f(channel)
                    var clickHandler = composer.K()
                    if (clickChanged || clickHandler === empty) {
                        // CardClick likewise gets 1 here, where the first branch passes 0.
                        clickHandler = CardClick(onSelected, channel, 1)
                        composer.d0(clickHandler)
                    }
                    val onClick = clickHandler as Function0<*>
                    composer.p(false)
                    val clickable = e2.d_2.M(1, composer, onClick, bordered, false)
                    // Card box node
                    val measurePolicy = w.m_2.e(V.b_2.d, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = V.a_2.d(composer, clickable)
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
                    // Same node setup order as the first branch: measure policy, local map, key
                    // hash check, then modifier.
                    if (composer.O || composer.K() != keyHash) {
                        m0.a_2.z(keyHash, composer, keyHash, setKeyHash)
                    }
                    J.c_2.W(composer, u0.f_2.c, materialized)
                    composer.T(-1510615383)
                    val logoUrl = channel.logoUrl
                    val fill = androidx.compose.foundation.layout.a_2.c
                    if (logoUrl != null && !logoUrl.isBlank()) {
                        val contentScale = s0.h_2.a
                        // This is the only content difference from the first branch: the
                        // placeholder and error images come from SeriesSingletons.
                        val placeholder = SeriesSingletons.placeholder
                        val error = SeriesSingletons.error
                        j2.p_2.d(channel.logoUrl, channel.name, fill, placeholder, error, contentScale, composer, 1597824, 48, 128936)
                    }
                    composer.p(false)
                    val topStop = 0.4f
                    val startColorValue = c0.u.f
                    val startColor = c0.u(startColorValue)
                    val topPair = Pair(topStop, startColor)
                    val bottomStop = 1.0f
                    val shadeColorValue = c0.p_2.d(3422552064L)
                    val shadeColor = c0.u(shadeColorValue)
                    w.m_2.a(
                        androidx.compose.foundation.a_2.a(
                            fill,
                            androidx.lifecycle.S_2.r(arrayOf(topPair, Pair(bottomStop, shadeColor)))
                        ), composer, 6
                    )
                    val fontFamily = AppFonts.family
                    val fontWeight = I0.y_2.j
                    val fontSize = a.a_2.B(16)
                    val textColor = ColorPalette.textColor
                    val alignment = V.b_2.j
                    val aligned = boxScope.a(modifier, alignment)
                    val padding = 14f
                    // The gradient, name and 5 high progress line below use the same values as the
                    // first branch.
                    val padded = androidx.compose.foundation.layout.a_2.o(aligned, padding, 0.0f, padding, padding, 2)
                    Q1.m_2.b(
                        channel.name, padded, textColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0,
                        false, 1, 0, null, null, composer, 1772928, 3072, 122768
                    )
                    // Watch progress line along the bottom edge
                    w.m_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.h(
                                androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, alignment), progress.fraction()),
                                5f
                            ), ColorPalette.accent(), rectangle
                        ), composer, 0
                    )
                    // Closes like the first branch, with p(false) balancing T(1330282018).
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
    }
}
