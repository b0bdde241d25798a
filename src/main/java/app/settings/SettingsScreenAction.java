/*
 * Holds every argument of SettingsRoute and repeats that call with a new Composer when invoked, so
 * the route runs again with the same loader, view model, settings and callbacks. The second
 * argument is ignored, and the result is Unit.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenAction implements Function2 {
    public final ListLoader loader;
    public final SettingsViewModel onSelect;
    public final AppSettings onRestore;
    public final Function1 onConfirm;
    public final Function0 onBack;
    public final Function0 onExit;
    public final Function1 onPick;
    public final Function0 onRefresh;
    public final Function0 imgCount;
    public final Function0 lastIndex;
    public final Function0 selected;
    /**
     * changed and changed1 are the two changed-flag words, passed back to SettingsRoute as its
     * last two arguments.
     */
    public final int changed;
    public final int changed1;

    public SettingsScreenAction(ListLoader v0, SettingsViewModel v1, AppSettings v2, Function1 v3, Function0 v4, Function0 v5, Function1 v6, Function0 v7, Function0 v8, Function0 v9, Function0 v10, int v11, int v12) {
        this.loader = v0;
        this.onSelect = v1;
        this.onRestore = v2;
        this.onConfirm = v3;
        this.onBack = v4;
        this.onExit = v5;
        this.onPick = v6;
        this.onRefresh = v7;
        this.imgCount = v8;
        this.lastIndex = v9;
        this.selected = v10;
        this.changed = v11;
        this.changed1 = v12;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first word gets its lowest bit set. The second goes through updateChangedFlags
        // as stored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        SettingsViewModel settingsViewModel = this.onSelect;
        Function0 function0 = this.lastIndex;
        Function0 function02 = this.selected;
        // Arguments follow the order in which the fields are declared, from loader through
        // selected. A new parameter therefore needs a field, a constructor slot and a place in
        // this call, all in the same order.
        SettingsScreens.SettingsRoute(this.loader, settingsViewModel, this.onRestore, this.onConfirm, this.onBack, this.onExit, this.onPick, this.onRefresh, this.imgCount, function0, function02, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
