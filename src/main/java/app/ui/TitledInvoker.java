/*
 * Holds the arguments for ButtonComposables.TitledButton and replays that call when invoked with a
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

public final class TitledInvoker implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ImageVector icon;
    public final float size;
    public final int changed;

    /**
     * i2 is the changed mask; there is no defaults mask, unlike the sized variant.
     */
    public TitledInvoker(String str, Function0 function0, Modifier modifier, ImageVector imageVector, float f2, int i2) {
        this.title = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.icon = imageVector;
        this.size = f2;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only obj is used, as the Composer, and a non-Composer throws ClassCastException. changed
        // gets its low bit set first, so 4 becomes 5.
        ButtonComposables.TitledButton(this.title, this.onClick, this.modifier, this.icon, this.size, (Composer) obj, Updater.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
