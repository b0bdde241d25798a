/*
 * Calls CommonKt.LiveContentScreen again with the controller, owner and two functions it captured,
 * plus the composer it is given. All four ids, 0 to 2 and the default, take the same path.
 */
package app.navigation;

import nav.NavController;
import runtime.Composer;
import runtime.Updater;
import functions.Function1;
import functions.Function2;
import androidx.lifecycle.ViewModelStoreOwner;
import common.CommonKt;
import core.Unit;

public final class ScreenWrapper implements Function2 {
    public final int $r8$classId;
    public final NavController f$0;
    public final Function1 f$1;
    public final int f$2;
    public final ViewModelStoreOwner f$3;
    public final Function2 f$4;

    /**
     * The last argument picks the case, and the one before it is the flags value. The Function2 is
     * stored as f$4 and the Function1 as f$1, and LiveContentScreen receives them in that order.
     */
    public ScreenWrapper(NavController navController, ViewModelStoreOwner viewModelStoreOwner, Function2 function2, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = navController;
        this.f$2 = i;
        this.f$3 = viewModelStoreOwner;
        this.f$4 = function2;
        this.f$1 = function1;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The integer argument is unboxed and dropped. The saved flags get their lowest
                // bit set before going through Updater.updateChangedFlags, so 4 becomes 5.
                CommonKt.LiveContentScreen(this.f$0, this.f$3, this.f$4, this.f$1, composer, Updater.updateChangedFlags(this.f$2 | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CommonKt.LiveContentScreen(this.f$0, this.f$3, this.f$4, this.f$1, composer2, Updater.updateChangedFlags(this.f$2 | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                CommonKt.LiveContentScreen(this.f$0, this.f$3, this.f$4, this.f$1, composer3, Updater.updateChangedFlags(this.f$2 | 1));
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                CommonKt.LiveContentScreen(this.f$0, this.f$3, this.f$4, this.f$1, composer4, Updater.updateChangedFlags(this.f$2 | 1));
                return Unit.INSTANCE;
        }
    }
}
