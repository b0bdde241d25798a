/*
 * Draws a progress arc into the DrawScope it is invoked with, in a style chosen by index. Index 0
 * and any value outside 1 to 3 draw one accent arc with a stroke of 3 converted by toPx, and index
 * 1 draws the same arc with a stroke of 2. Indices 2 and 3 first draw an arc in a fixed color with
 * angles 0 and 360, then the accent arc with 90 in place of 270, both with a stroke of 6. The
 * progress is read from the AnimatedValue on each call, so every draw uses its current value.
 */
package app.guide;

import animation.AnimatedValue;
import app.color.ColorUtil;
import app.draw.DrawScope;
import app.draw.Stroke;
import app.graphics.ArcPainter;
import app.tv.theme.ColorPalette;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressArcDrawer implements Function1 {
    public final int index;
    public final AnimatedValue progressState;

    public ProgressArcDrawer(AnimatedValue progressState, int index) {
        this.index = index;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object o) {
        switch (index) {
            case 0:
                {
                    DrawScope scope = (DrawScope) o;
                    // progress must hold a Number; its float value goes to drawArc together with
                    // the fixed angle 270.
                    ArcPainter.drawArc(scope, ColorPalette.accent(), ((Number) progressState.progress.getValue()).floatValue(), 270.0F, 0L, 0L,
                            new Stroke(1, 0, scope.toPx(3), 0.0F, 26), 880);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    DrawScope scope = (DrawScope) o;
                    ArcPainter.drawArc(scope, ColorPalette.accent(), ((Number) progressState.progress.getValue()).floatValue(), 270.0F, 0L, 0L,
                            new Stroke(1, 0, scope.toPx(2), 0.0F, 26), 880);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    DrawScope scope = (DrawScope) o;
                    // Both arcs in this branch use this same width, converted through scope.toPx.
                    float strokeWidth = 6;
                    ArcPainter.drawArc(scope, ColorUtil.fromArgb(872415231), 0.0F, 360.0F, 0L, 0L, new Stroke(1, 0, scope.toPx(strokeWidth), 0.0F, 26),
                            880);
                    ArcPainter.drawArc(scope, ColorPalette.accent(), ((Number) progressState.progress.getValue()).floatValue(), 90.0F, 0L, 0L,
                            new Stroke(1, 0, scope.toPx(strokeWidth), 0.0F, 26), 880);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    DrawScope scope = (DrawScope) o;
                    float strokeWidth = 6;
                    ArcPainter.drawArc(scope, ColorUtil.fromArgb(872415231), 0.0F, 360.0F, 0L, 0L, new Stroke(1, 0, scope.toPx(strokeWidth), 0.0F, 26),
                            880);
                    ArcPainter.drawArc(scope, ColorPalette.accent(), ((Number) progressState.progress.getValue()).floatValue(), 90.0F, 0L, 0L,
                            new Stroke(1, 0, scope.toPx(strokeWidth), 0.0F, 26), 880);
                    return Unit.INSTANCE;
                }
            default:
                {
                    DrawScope scope = (DrawScope) o;
                    ArcPainter.drawArc(scope, ColorPalette.accent(), ((Number) progressState.progress.getValue()).floatValue(), 270.0F, 0L, 0L,
                            new Stroke(1, 0, scope.toPx(3), 0.0F, 26), 880);
                    return Unit.INSTANCE;
                }
        }
    }
}
