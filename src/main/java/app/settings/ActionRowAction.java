/*
 * Re-invokes one of two settings composables when Compose calls it with a Composer, reusing the
 * view model, settings and changed flags captured at construction. The second argument is ignored,
 * and the result is always Unit.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionRowAction implements Function2 {
    public final int getPasswordBoxId;
    public final SettingsViewModel onSelect;
    public final AppSettings onBack;
    public final int selected;

    public ActionRowAction(SettingsViewModel settingsViewModel, AppSettings appSettings, int i, int i1) {
        this.getPasswordBoxId = i1;
        this.onSelect = settingsViewModel;
        this.onBack = appSettings;
        this.selected = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // getPasswordBoxId picks the screen: 0 runs HomeScreenSettings, and any other value runs
        // PerformanceSettings.
        switch (this.getPasswordBoxId) {
            case 0:
                // Both branches set the lowest bit of the saved flags before passing them through
                // updateChangedFlags.
                SettingsScreens.HomeScreenSettings(this.onSelect, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.selected | 1));
                return Unit.INSTANCE;
            default:
                SettingsScreens.PerformanceSettings(this.onSelect, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.selected | 1));
                return Unit.INSTANCE;
        }
    }
}
