/*
 * Re-invokes BackupSettings or FavoritesSettings with the captured view model and callback each
 * time Compose calls it with a Composer. The second argument is ignored, and the result is always
 * Unit.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionSelectAction implements Function2 {
    public final int getPasswordBoxId;
    public final SettingsViewModel onSelect;
    public final Function1 selected;
    public final int getMovies;

    public ActionSelectAction(SettingsViewModel settingsViewModel, Function1 function1, int i, int i1) {
        this.getPasswordBoxId = i1;
        this.onSelect = settingsViewModel;
        this.selected = function1;
        this.getMovies = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A getPasswordBoxId of 0 selects BackupSettings, and every other value falls through to
        // FavoritesSettings.
        switch (this.getPasswordBoxId) {
            case 0:
                // getMovies holds the caller's changed flags, and its lowest bit is set before
                // updateChangedFlags.
                SettingsScreens.BackupSettings(this.onSelect, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.getMovies | 1));
                return Unit.INSTANCE;
            default:
                SettingsScreens.FavoritesSettings(this.onSelect, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.getMovies | 1));
                return Unit.INSTANCE;
        }
    }
}
