/*
 * Re-invokes StorageSettings with the captured view model, callback and close action whenever
 * Compose calls it with a Composer. The second argument is ignored, and the result is Unit.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsPageAction implements Function2 {
    public final int onBack;
    public final SettingsViewModel doDetail;
    public final Function1 selected;
    public final Function0 onClose;
    public final int next;

    public SettingsPageAction(SettingsViewModel settingsViewModel, Function1 function1, Function0 function0, int i, int i1) {
        this.onBack = i1;
        this.doDetail = settingsViewModel;
        this.selected = function1;
        this.onClose = function0;
        this.next = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Both branches make the identical StorageSettings call, so the value in onBack does not
        // change what runs.
        switch (this.onBack) {
            case 0:
                // next carries the changed flags, and its lowest bit is set before
                // updateChangedFlags.
                SettingsScreens.StorageSettings(this.doDetail, this.selected, this.onClose, composer, RecomposeScopeImplKt.updateChangedFlags(this.next | 1));
                return Unit.INSTANCE;
            default:
                SettingsScreens.StorageSettings(this.doDetail, this.selected, this.onClose, composer, RecomposeScopeImplKt.updateChangedFlags(this.next | 1));
                return Unit.INSTANCE;
        }
    }
}
