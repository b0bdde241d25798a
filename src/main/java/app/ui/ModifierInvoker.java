/*
 * Captures the arguments for ButtonComposables.StepIndicator and replays that call when invoked
 * with a Composer, returning Unit.
 */
package app.ui;

import app.functions.Function2;
import app.lang.Unit;
import app.layout.Modifier;
import app.runtime.Composer;
import app.runtime.Updater;

import v4.ButtonComposables;

public final class ModifierInvoker implements Function2 {
    public final Modifier modifier;
    public final int position;
    public final boolean active;
    public final int changed;
    public final int defaults;

    public ModifierInvoker(Modifier modifier, int position, boolean active, int changed, int defaults) {
        this.modifier = modifier;
        this.position = position;
        this.active = active;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used, and it must be a Composer. changed | 1 sets the lowest
        // bit before updateChangedFlags, so 6 becomes 7, while defaults passes unchanged.
        ButtonComposables.StepIndicator(this.modifier, this.position, this.active, (Composer) obj, Updater.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
