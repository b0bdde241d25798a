/*
 * Draw lambda that paints the node's content first and then one round rect with brush on top,
 * choosing one of three paths: isClipped draws it plain, an x value of color below threshold draws
 * it inside an inset clip, and anything else draws a copy of color shrunk by threshold at offsetX
 * and offsetY with colorFilter.
 */
package app.render

import app.draw.DrawScope
import app.geometry.CornerRadiusMath
import app.geometry.SizeMath
import app.graphics.Brush2
import app.graphics.ColorFilter
import app.graphics.RoundRects
import app.util.BorderModifiers
import kotlin.jvm.internal.Lambda

class ClipDrawAction(
    val isClipped: Boolean,
    val brush: Brush2,
    val color: Long,
    val threshold: Float,
    val inset: Float,
    val offsetX: Long,
    val offsetY: Long,
    val colorFilter: ColorFilter
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        drawScope.drawContent()
        if (this.isClipped) {
            RoundRects.drawRoundRect(drawScope, this.brush, 0L, 0L, this.color, null, 246)
        } else {
            val value = color
            if (CornerRadiusMath.x(value) < this.threshold) {
                val state = this.inset
                val canvasScope = drawScope.canvasScope
                // Right and bottom are the canvas size minus inset, so a 100 by 60 canvas with
                // inset 4 clips to 4,4 through 96,56.
                val right = SizeMath.width(canvasScope.drawContext.size()) - this.inset
                val bottom = SizeMath.height(canvasScope.drawContext.size()) - this.inset
                val drawContext = canvasScope.drawContext
                val savedSize = drawContext.size()
                drawContext.canvas().save()
                try {
                    // Clip to the inset rectangle before drawing the outline
                    drawContext.transform.drawContext.canvas().clipRect(state, state, right, bottom, 0)
                    RoundRects.drawRoundRect(drawScope, this.brush, 0L, 0L, this.color, null, 246)
                } finally {
                    // Restoring in finally undoes the clip and resets the size even if drawing
                    // throws, so later drawing on this canvas is not clipped.
                    drawContext.canvas().restore()
                    drawContext.setSize(savedSize)
                }
            } else {
                val shrunk = BorderModifiers.shrink(value, this.threshold)
                RoundRects.drawRoundRect(drawScope, this.brush, this.offsetX, this.offsetY, shrunk, this.colorFilter, 208)
            }
        }
    }
}
