/*
 * Recomposition callback with two targets chosen by mode. Mode 0 calls
 * HomeSections2.showContinueWatching, and any other value calls SectionsUi.ContinueWatchingRow.
 * Both receive the same list, the two callbacks, the composer and the adjusted changed flags.
 */
package app.player.ui;

import app.runtime.Composer;
import app.runtime.Updater;
import app.series.SectionsUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ItemLambda implements Function2 {
    public final int $$changed;
    public final Function1 $navController;
    public final Function1 $onAdd;
    public final List $streamUrl;
    public final int mode;

    /**
     * Mode is the last constructor argument and the changed flags are the argument before it, even
     * though mode is stored first.
     */
    public ItemLambda(List list, Function1 function1, Function1 function12, int i, int i2) {
        this.mode = i2;
        this.$streamUrl = list;
        this.$onAdd = function1;
        this.$navController = function12;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).intValue();
                int a0 = Updater.updateChangedFlags(this.$$changed | 1);
                HomeSections2.showContinueWatching(this.$streamUrl, this.$onAdd, this.$navController, (Composer) obj, a0);
                return Unit.INSTANCE;
            // Every mode except 0 ends up here, so an unexpected mode still renders the SectionsUi
            // row.
            default:
                ((Integer) obj2).intValue();
                int a02 = Updater.updateChangedFlags(this.$$changed | 1);
                SectionsUi.ContinueWatchingRow(this.$streamUrl, this.$onAdd, this.$navController, (Composer) obj, a02);
                return Unit.INSTANCE;
        }
    }
}
