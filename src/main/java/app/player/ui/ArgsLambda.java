/*
 * Recomposition callback that redraws the option list by passing the captured string, option list
 * and selected index to PlayerUiKt.showOptionList.
 */
package app.player.ui;

import app.runtime.Composer;
import app.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class ArgsLambda implements Function2 {
    public final ArrayList $options;
    public final int $selected;
    public final int $$changed;
    public final String $selectedIndex;

    public ArgsLambda(String str, ArrayList arrayList, int i, int i2) {
        this.$selectedIndex = str;
        this.$options = arrayList;
        this.$selected = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before Updater.updateChangedFlags adjusts the flags. The second
        // argument is only unboxed and is not otherwise used.
        int a0 = Updater.updateChangedFlags(this.$$changed | 1);
        PlayerUiKt.showOptionList(this.$selectedIndex, this.$options, this.$selected, (Composer) obj, a0);
        return Unit.INSTANCE;
    }
}
