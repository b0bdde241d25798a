/*
 * Lets a focused item grow while it has focus. FocusEffects holds a shared flow whose enabled flag
 * starts on. FocusScaleIndication builds one node per interaction source. The node counts that
 * source's focus events, animates a scale toward 1 plus the factor or back to 1, and applies it
 * when drawing.
 */
package app.common.focus

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Whether focused items grow (app.common.FocusScaleProvider); on unless turned off. */
object FocusEffects {
    data class Settings(val enabled: Boolean = true)

    val settings = MutableStateFlow(Settings())
}

/** Grows a focused item by [scale] (0.05 = 5%) and shrinks it back when focus leaves. */
class FocusScaleIndication(private val scale: Float) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode = Node(interactionSource, scale)

    /**
     * Equality by scale lets Compose treat two factories with the same factor as one and keep the
     * node.
     */
    override fun equals(other: Any?): Boolean = other is FocusScaleIndication && other.scale == scale

    override fun hashCode(): Int = scale.hashCode()

    private class Node(private val source: InteractionSource, private val scale: Float) : Modifier.Node(), DrawModifierNode {
        private val current = Animatable(1f)

        override fun onAttach() {
            coroutineScope.launch {
                // A count, not a flag: with 0.05, Focus makes 1 and a target of 1.05, and Unfocus
                // returns to 0 and 1.
                var focused = 0
                source.interactions.collect {
                    when (it) {
                        is FocusInteraction.Focus -> focused++
                        is FocusInteraction.Unfocus -> focused--
                    }
                    launch { current.animateTo(if (focused > 0) 1f + scale else 1f) }
                }
            }
        }

        override fun ContentDrawScope.draw() {
            scale(current.value) { this@draw.drawContent() }
        }
    }
}
