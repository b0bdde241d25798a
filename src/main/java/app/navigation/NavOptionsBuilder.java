/*
 * One Function1 class serves as every navigation-options preset here, with $r8$classId choosing
 * the preset. Given a PopUpToBuilder, it only sets inclusive. Given a NavOptionsBuilder, it sets a
 * popUpTo target whose block is a new instance of this class, then single-top launch and no state
 * restore.
 */
package app.navigation;

import androidx.navigation.PopUpToBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavOptionsBuilder implements Function1 {
    public final int $r8$classId;

    public NavOptionsBuilder(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 13 and 14 are the popUpTo blocks of the presets: 14 pops inclusive.
        if (obj instanceof PopUpToBuilder) {
            ((PopUpToBuilder) obj).setInclusive(this.$r8$classId == 14);
            return Unit.INSTANCE;
        }
        // An argument that is neither builder type fails this cast with ClassCastException.
        androidx.navigation.NavOptionsBuilder optionsScope = (androidx.navigation.NavOptionsBuilder) obj;
        // Ids 0, 1 and 11 pop to destination id 0 inclusively, while 9 and 10 pop to id 0 but keep
        // it. Ids 2 to 4 pop to splash, 5 and 6 to movies, 7 and 8 to series, all keeping the
        // target. Any other id, 12 for instance, pops to setup/qr and keeps it.
        switch (this.$r8$classId) {
            case 0:
                // An inclusive pop also removes destination id 0 itself from the back stack.
                optionsScope.popUpTo(0, new NavOptionsBuilder(14));
                // Single-top launch stops a second copy of the destination from being stacked when
                // it is already on top. restoreState false leaves any saved state of that
                // destination unused.
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 1:
                optionsScope.popUpTo(0, new NavOptionsBuilder(14));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 2:
                optionsScope.popUpTo("splash", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 3:
                optionsScope.popUpTo("splash", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 4:
                optionsScope.popUpTo("splash", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 5:
                optionsScope.popUpTo("movies", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 6:
                optionsScope.popUpTo("movies", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 7:
                optionsScope.popUpTo("series", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 8:
                optionsScope.popUpTo("series", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 9:
                optionsScope.popUpTo(0, new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 10:
                optionsScope.popUpTo(0, new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            case 11:
                optionsScope.popUpTo(0, new NavOptionsBuilder(14));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
            default:
                optionsScope.popUpTo("setup/qr", new NavOptionsBuilder(13));
                optionsScope.setLaunchSingleTop(true);
                optionsScope.setRestoreState(false);
                return Unit.INSTANCE;
        }
    }
}
