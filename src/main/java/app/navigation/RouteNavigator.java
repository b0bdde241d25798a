package app.navigation;

import nav.NavController;
import functions.Function1;
import app.announcements.AnnouncementUtils;
import core.Unit;

/**
 * Navigates to a route made from a fixed prefix plus the argument. The id picks the prefix.
 */
public final class RouteNavigator implements Function1 {
    public final int $r8$classId;
    public final NavController f$0;

    public RouteNavigator(NavController navController, int i) {
        this.$r8$classId = i;
        this.f$0 = navController;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            // Ids 0 and 11 open event/, ids 1, 2 and 4 open movie/, ids 3 and 6 open vod/, and ids
            // 5, 7 and 10 open series/. These ids need a String argument.
            case 0:
                NavController.navigate$default(this.f$0, "event/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 1:
                NavController.navigate$default(this.f$0, "movie/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 2:
                NavController.navigate$default(this.f$0, "movie/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 3:
                NavController.navigate$default(this.f$0, "vod/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 4:
                NavController.navigate$default(this.f$0, "movie/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 5:
                NavController.navigate$default(this.f$0, "series/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 6:
                NavController.navigate$default(this.f$0, "vod/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 7:
                NavController.navigate$default(this.f$0, "series/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            case 8:
                // Ids 8 and 9 expect a Long and append it to dvr/play/ or settings/playlist/edit/.
                // Passing a String here throws ClassCastException.
                NavController.navigate$default(this.f$0, AnnouncementUtils.concatWithLong("dvr/play/", (Long) obj), null, 6);
                return Unit.INSTANCE;
            case 9:
                NavController.navigate$default(this.f$0, AnnouncementUtils.concatWithLong("settings/playlist/edit/", (Long) obj), null, 6);
                return Unit.INSTANCE;
            case 10:
                NavController.navigate$default(this.f$0, "series/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
            default:
                NavController.navigate$default(this.f$0, "event/".concat((String) obj), null, 6);
                return Unit.INSTANCE;
        }
    }
}
