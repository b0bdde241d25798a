/*
 * Recomposition callback that redraws the selector arrows by passing the two captured flags and
 * the composer to PlayerUiKt.showSelectorArrows.
 */
package app.player.ui;

import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoolLambda implements Function2 {
    public final int $$changed;
    public final boolean $hasPrev;
    public final boolean $hasSibling;

    /**
     * The changed flags come between the two booleans in the constructor, so argument order
     * differs from both field order and call order.
     */
    public BoolLambda(boolean hasPrev, int i, boolean hasSibling) {
        this.$hasPrev = hasPrev;
        this.$hasSibling = hasSibling;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int a0 = Updater.updateChangedFlags(this.$$changed | 1);
        boolean hasPrev = this.$hasPrev;
        PlayerUiKt.showSelectorArrows(hasPrev, this.$hasSibling, (Composer) obj, a0);
        return Unit.INSTANCE;
    }
}
