/*
 * Paints text with a shader held in derived state built by ShaderSupplier from this span. Before
 * each draw, it hands the stroke width to TextPaintHelper.
 */
package app.ui.gradient;

import functions.ShaderSupplier;

import runtime.DerivedState;
import runtime.EmptyState;
import runtime.MutableState;
import runtime.Updater;

import paint.TextPaintHelper;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import geometry.PointUtils;

import graphics.GradientBrush;

public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
    public final GradientBrush brush;
    public final float strokeWidth;
    public final MutableState offset;
    public final DerivedState shader;

    public GradientTextSpan(GradientBrush gradientBrush, float strokeWidth) {
        this.brush = gradientBrush;
        this.strokeWidth = strokeWidth;
        // offset starts from a fixed packed point and, being a state, can change without
        // rebuilding the span.
        this.offset = Updater.stateOf(new PointUtils(9205357640488583168L), EmptyState.policy);
        shader = Updater.derivedOf(new ShaderSupplier(19, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        TextPaintHelper.applyAlpha(textPaint, strokeWidth);
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
