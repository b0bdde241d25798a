package app.navigation;

import nav.OptionsScope;
import functions.Function1;
import core.Unit;

/**
 * Navigation option presets chosen by id. Every id sets single top and turns off state restore.
 */
public final class NavOptionsBuilder implements Function1 {
    public final int $r8$classId;

    public NavOptionsBuilder(int i) {
        this.$r8$classId = i;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        OptionsScope optionsScope = (OptionsScope) obj;
        switch (this.$r8$classId) {
            // Ids 0, 1 and 11 pop up to id 0 inclusive. Ids 9 and 10 pop up to id 0 and leave
            // inclusive untouched.
            case 0:
                optionsScope.popUpToId(0);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                optionsScope.inclusive = true;
                return Unit.INSTANCE;
            case 1:
                optionsScope.popUpToId(0);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                optionsScope.inclusive = true;
                return Unit.INSTANCE;
            case 2:
                // Route presets name the route, then set the id to -1, and none of them sets
                // inclusive. Ids 2 to 4 use splash, 5 and 6 movies, 7 and 8 series, and any other
                // id setup/qr.
                optionsScope.popUpToRoute("splash");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 3:
                optionsScope.popUpToRoute("splash");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 4:
                optionsScope.popUpToRoute("splash");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 5:
                optionsScope.popUpToRoute("movies");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 6:
                optionsScope.popUpToRoute("movies");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 7:
                optionsScope.popUpToRoute("series");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 8:
                optionsScope.popUpToRoute("series");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 9:
                optionsScope.popUpToId(0);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 10:
                optionsScope.popUpToId(0);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
            case 11:
                optionsScope.popUpToId(0);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                optionsScope.inclusive = true;
                return Unit.INSTANCE;
            default:
                optionsScope.popUpToRoute("setup/qr");
                optionsScope.popUpToId(-1);
                optionsScope.launchSingleTop = true;
                optionsScope.restoreState = false;
                return Unit.INSTANCE;
        }
    }
}
