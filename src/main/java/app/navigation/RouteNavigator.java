/*
 * Navigates the held NavController to a route built from the single argument, with $r8$classId
 * picking the route prefix and no navigation options applied.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteNavigator implements Function1 {
    public final int $r8$classId;
    public final NavController f$0;

    public RouteNavigator(NavController navController, int i) {
        this.$r8$classId = i;
        this.f$0 = navController;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Prefixes by id: 0 and any id above 10 use event/; 1, 2 and 4 use movie/; 3 and 6 use
        // vod/; 5, 7 and 10 use series/. For id 5 and "abc", the route is series/abc.
        switch (this.$r8$classId) {
            case 0:
                // String ids need a String argument, and a null one makes concat throw
                // NullPointerException.
                this.f$0.navigate("event/".concat((String) obj));
                return Unit.INSTANCE;
            case 1:
                this.f$0.navigate("movie/".concat((String) obj));
                return Unit.INSTANCE;
            case 2:
                this.f$0.navigate("movie/".concat((String) obj));
                return Unit.INSTANCE;
            case 3:
                this.f$0.navigate("vod/".concat((String) obj));
                return Unit.INSTANCE;
            case 4:
                this.f$0.navigate("movie/".concat((String) obj));
                return Unit.INSTANCE;
            case 5:
                this.f$0.navigate("series/".concat((String) obj));
                return Unit.INSTANCE;
            case 6:
                this.f$0.navigate("vod/".concat((String) obj));
                return Unit.INSTANCE;
            case 7:
                this.f$0.navigate("series/".concat((String) obj));
                return Unit.INSTANCE;
            case 8:
                // Ids 8 and 9 take a Long, appended in decimal, so 7 gives dvr/play/7 or
                // settings/playlist/edit/7.
                this.f$0.navigate("dvr/play/" + (Long) obj);
                return Unit.INSTANCE;
            case 9:
                this.f$0.navigate("settings/playlist/edit/" + (Long) obj);
                return Unit.INSTANCE;
            case 10:
                this.f$0.navigate("series/".concat((String) obj));
                return Unit.INSTANCE;
            default:
                this.f$0.navigate("event/".concat((String) obj));
                return Unit.INSTANCE;
        }
    }
}
