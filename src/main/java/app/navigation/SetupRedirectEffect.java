/*
 * A guard that, each time it runs, sends the user to setup/add when the loaded flag is false and
 * the current route lies outside the setup flow. It reads the current back-stack entry and the
 * loaded flag from two State objects. Before navigating, it clears the back stack so nothing
 * remains to go back to.
 */
package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;

import java.util.Set;

public final class SetupRedirectEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavController $navController;
    public final State $currentRoute;
    public final State $isLoaded;

    public SetupRedirectEffect(NavController navController, State mutableState2, State mutableState22, Continuation continuation) {
        super(2, continuation);
        this.$navController = navController;
        this.$currentRoute = mutableState2;
        this.$isLoaded = mutableState22;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SetupRedirectEffect setupRedirectEffect = (SetupRedirectEffect) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setupRedirectEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetupRedirectEffect(this.$navController, this.$currentRoute, this.$isLoaded, continuation);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) this.$currentRoute.getValue();
        Unit unit = Unit.INSTANCE;
        // A missing back-stack entry, destination or route ends the check with no navigation.
        if (navBackStackEntry != null) {
            NavDestination navDestinationInfo = navBackStackEntry.getDestination();
            if (navDestinationInfo != null) {
                String route = navDestinationInfo.getRoute();
                if (route != null) {
                    // routes that are reachable before a playlist has been loaded
                    Set setupRoutes = SetsKt.setOf(new String[]{"splash", "onboarding/tutorial", "setup/add", "setup/xtream", "setup/m3u", "setup/qr", "setup/loading"});
                    // The loaded state must hold a Boolean, or the cast fails. With the flag
                    // false, the route movies redirects while setup/m3u stays; with it true,
                    // nothing ever redirects.
                    if (!((Boolean) this.$isLoaded.getValue()).booleanValue() && !setupRoutes.contains(route)) {
                        this.$navController.navigate("setup/add", options -> {
                            // Popping to destination id 0 inclusively empties the stack beneath
                            // setup/add. Single-top launch avoids a duplicate setup/add, and no
                            // saved state is restored.
                            options.popUpTo(0, popUpTo -> { popUpTo.setInclusive(true); return Unit.INSTANCE; });
                            options.setLaunchSingleTop(true);
                            options.setRestoreState(false);
                            return Unit.INSTANCE;
                        });
                    }
                }
            }
        }
        return unit;
    }
}
