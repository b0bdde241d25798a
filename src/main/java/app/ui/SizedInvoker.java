/*
 * Holds the arguments for ButtonComposables.SizedButton and replays that call when invoked with a
 * Composer, returning Unit.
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

public final class SizedInvoker implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ImageVector icon;
    public final float size;
    public final int changed;
    public final int defaults;

    /**
     * Arguments are kept in call order; i2 is the changed mask and i3 the defaults mask.
     */
    public SizedInvoker(String str, Function0 function0, Modifier modifier, ImageVector imageVector, float f2, int i2, int i3) {
        this.title = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.icon = imageVector;
        this.size = f2;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only obj is used, as the Composer. changed gets its low bit set before
        // updateChangedFlags, while defaults passes through unchanged.
        ButtonComposables.SizedButton(this.title, this.onClick, this.modifier, this.icon, this.size, (Composer) obj, Updater.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
