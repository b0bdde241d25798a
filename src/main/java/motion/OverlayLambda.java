/*
 * Callback object that calls ShimmerContainer again with the captured value, content and defaults
 * on the Composer it is given. The switch on variant picks between two cases that make the same
 * call.
 */
package motion;

import compose.ComposeFlags;
import compose.Composer;

import composables.ComposableLambda;

import app.common.AppHelpers;

import functions.Function2;

import core.Unit;

public final class OverlayLambda implements Function2 {
    public final int variant;
    public final float value;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public OverlayLambda(float value, ComposableLambda content, int changed, int defaults, int variant) {
        this.variant = variant;
        this.value = value;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        switch (this.variant) {
            case 0:
                // The low bit is set on the captured changed flags before updateChangedFlags is
                // applied, and the second argument passed to invoke is not read.
                AppHelpers.ShimmerContainer(this.value, this.content, (Composer) composer, ComposeFlags.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                AppHelpers.ShimmerContainer(this.value, this.content, (Composer) composer, ComposeFlags.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
