package app.navigation;

import nav.NavBackStackEntry;
import nav.NavController;
import nav.NavDestinationInfo;
import continuation.Continuation;
import suspending.SuspendLambda;
import runtime.MutableState2;
import functions.Function2;
import coroutines.CoroutineScope;
import common.CommonKt;
import core.Unit;
import collections.BorderModifiers;

import java.util.Set;

/**
 * Sends the user to setup/add while nothing is loaded and the current route is outside the setup
 * screens.
 */
public final class SetupRedirectEffect extends SuspendLambda implements Function2 {
    public final NavController $navController;
    public final MutableState2 $currentRoute;
    public final MutableState2 $isLoaded;

    public SetupRedirectEffect(NavController navController, MutableState2 mutableState2, MutableState2 mutableState22, Continuation continuation) {
        super(2, continuation);
        this.$navController = navController;
        this.$currentRoute = mutableState2;
        this.$isLoaded = mutableState22;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SetupRedirectEffect setupRedirectEffect = (SetupRedirectEffect) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        setupRedirectEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new SetupRedirectEffect(this.$navController, this.$currentRoute, this.$isLoaded, continuation);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CommonKt.throwOnFailure(obj);
        // Does nothing until there is a back-stack entry whose destination has a route.
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) this.$currentRoute.getValue();
        Unit unit = Unit.INSTANCE;
        if (navBackStackEntry != null) {
            NavDestinationInfo navDestinationInfo = navBackStackEntry.destination;
            if (navDestinationInfo != null) {
                String route = navDestinationInfo.route;
                if (route != null) {
                    // routes that are reachable before a playlist has been loaded
                    Set setupRoutes = BorderModifiers.setOf(new String[]{"splash", "onboarding/tutorial", "setup/add", "setup/xtream", "setup/m3u", "setup/qr", "setup/loading"});
                    // Routes in the set are exempt, and setup/add is one of them, so the redirect
                    // cannot trigger again from its own target.
                    if (!((Boolean) this.$isLoaded.getValue()).booleanValue() && !setupRoutes.contains(route)) {
                        // Preset 1 pops up to id 0 inclusive with single top.
                        NavOptionsBuilder navOptionsBuilder = new NavOptionsBuilder(1);
                        this.$navController.navigateWith("setup/add", navOptionsBuilder);
                    }
                }
            }
        }
        return unit;
    }
}
