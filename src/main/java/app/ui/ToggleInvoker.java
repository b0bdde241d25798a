/*
 * Holds the arguments for ButtonComposables.ToggleRow and replays that call when invoked with a
 * Composer, returning Unit.
 */
package app.ui;

import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.Updater;

import v4.ButtonComposables;

public final class ToggleInvoker implements Function2 {
    public final String label;
    public final boolean checked;
    public final boolean enabled;
    public final Function0 onToggle;
    public final int changed;

    /**
     * z2 is the checked state, z3 the enabled state, and i2 the changed mask.
     */
    public ToggleInvoker(String str, boolean z2, boolean z3, Function0 function0, int i2) {
        this.label = str;
        this.checked = z2;
        this.enabled = z3;
        this.onToggle = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only obj is used, as the Composer. changed | 1 sets the low bit before
        // updateChangedFlags.
        ButtonComposables.ToggleRow(this.label, this.checked, this.enabled, this.onToggle, (Composer) obj, Updater.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
