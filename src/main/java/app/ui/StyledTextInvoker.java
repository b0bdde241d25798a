/*
 * Holds the arguments for ButtonComposables.IconLabelButton and replays that call when invoked
 * with a Composer, returning Unit.
 */
package app.ui;

import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.layout.Modifier;
import app.runtime.Composer;
import app.runtime.Updater;

import graphics.path.ImageVector;

import v4.ButtonComposables;

public final class StyledTextInvoker implements Function2 {
    public final ImageVector icon;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final float size;
    /**
     * The color as a raw long, passed through unchanged.
     */
    public final long color;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    /**
     * Arguments are kept in call order; i2 is the changed mask and i3 the defaults mask.
     */
    public StyledTextInvoker(ImageVector imageVector, String str, Function0 function0, Modifier modifier, float f2, long j, boolean z2, int i2, int i3) {
        this.icon = imageVector;
        this.label = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.size = f2;
        this.color = j;
        this.enabled = z2;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only obj is used, as the Composer. changed gets its low bit set before
        // updateChangedFlags, so 0 becomes 1, while defaults passes unchanged.
        ButtonComposables.IconLabelButton(this.icon, this.label, this.onClick, this.modifier, this.size, this.color, this.enabled, (Composer) obj, Updater.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
