/*
 * Recomposition callback for a list row. Mode 0 calls HomeSections2.showPlaceholder and any other
 * mode calls SectionsUi.ListRow, each with the captured videos, selected id, select callback and
 * the adjusted changed flags.
 */
package app.player.ui;

import app.runtime.Composer;
import app.runtime.Updater;
import app.series.SectionsUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListItemLambda implements Function2 {
    public final int $$changed;
    public final Function1 $onSelect;
    public final Long $selectedId;
    public final List $videos;
    public final int mode;

    /**
     * Mode is passed last and the changed flags just before it.
     */
    public ListItemLambda(List list, Long l, Function1 function1, int i, int i2) {
        this.mode = i2;
        this.$videos = list;
        this.$selectedId = l;
        this.$onSelect = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 of the changed flags is set before Updater.updateChangedFlags adjusts
                // them, and the Integer argument is only unboxed.
                int a0 = Updater.updateChangedFlags(this.$$changed | 1);
                HomeSections2.showPlaceholder(this.$videos, this.$selectedId, this.$onSelect, (Composer) obj, a0);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int a02 = Updater.updateChangedFlags(this.$$changed | 1);
                SectionsUi.ListRow(this.$videos, this.$selectedId, this.$onSelect, (Composer) obj, a02);
                return Unit.INSTANCE;
        }
    }
}
