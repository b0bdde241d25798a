package app.navigation;

import core.Unit;
import functions.Function0;
import nav.NavController;

/**
 * Zero-argument navigation action. Id 0 opens live search, and any other id opens DVR storage.
 */
public final class LiveSearchAction implements Function0 {
    public final int $r8$classId;
    public final NavController f$0;

    public LiveSearchAction(NavController navController, int i) {
        this.$r8$classId = i;
        this.f$0 = navController;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                NavController.navigate$default(this.f$0, "live/search", null, 6);
                return Unit.INSTANCE;
            default:
                NavController.navigate$default(this.f$0, "dvr/storage", null, 6);
                return Unit.INSTANCE;
        }
    }
}
