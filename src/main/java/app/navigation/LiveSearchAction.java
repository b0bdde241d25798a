/*
 * A no-argument action that navigates the held NavController with no options: id 0 opens
 * live/search, and any other id opens dvr/storage.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;

public final class LiveSearchAction implements Function0 {
    public final int $r8$classId;
    public final NavController f$0;

    public LiveSearchAction(NavController navController, int i) {
        this.$r8$classId = i;
        this.f$0 = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.navigate("live/search");
                return Unit.INSTANCE;
            default:
                this.f$0.navigate("dvr/storage");
                return Unit.INSTANCE;
        }
    }
}
