/*
 * Maps a variant number to one navigation action on an androidx NavController: navigate to a fixed
 * route string, pop the back stack, or pop and then navigate. Several variants share an action,
 * such as 17 and 18 for setup/m3u, so callers pick a variant rather than a route, as
 * NavigationContent does with 14. invoke returns Unit in every case and ignores the boolean from
 * popBackStack.
 */
package app.navigation;

import androidx.navigation.NavController;

public final class RouteNavigation implements kotlin.jvm.functions.Function0 {
    /**
     * Only 0 to 28 have their own cases; any other value, negative ones included, navigates to
     * favorites.
     */
    public final int variant;
    public final NavController navigator;

    /**
     * The controller is used without a null check, so it must be non-null before invoke runs.
     */
    public RouteNavigation(NavController navController, int variant) {
        this.variant = variant;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.navigator.navigate("settings/playlist/repair");
                return kotlin.Unit.INSTANCE;
            case 1:
                this.navigator.navigate("onboarding/tutorial");
                return kotlin.Unit.INSTANCE;
            // Variants 2, 3, 10, 11, 13, 14, 15, 20, 22, 24, 27 and 28 all just pop the back
            // stack.
            case 2:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 4:
                // The pop runs first, so the repair screen takes the place of the current
                // destination; swapping the two calls would pop the repair screen that was just
                // pushed.
                this.navigator.popBackStack();
                this.navigator.navigate("settings/playlist/repair");
                return kotlin.Unit.INSTANCE;
            case 5:
                this.navigator.navigate("settings");
                return kotlin.Unit.INSTANCE;
            case 6:
                this.navigator.navigate("guide");
                return kotlin.Unit.INSTANCE;
            case 7:
                this.navigator.navigate("dvr");
                return kotlin.Unit.INSTANCE;
            case 8:
                this.navigator.navigate("multiview");
                return kotlin.Unit.INSTANCE;
            case 9:
                this.navigator.navigate("announcements");
                return kotlin.Unit.INSTANCE;
            case 10:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 12:
                this.navigator.navigate("setup/add");
                return kotlin.Unit.INSTANCE;
            case 13:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 14:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 15:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.navigator.navigate("setup/xtream");
                return kotlin.Unit.INSTANCE;
            case 17:
                this.navigator.navigate("setup/m3u");
                return kotlin.Unit.INSTANCE;
            case 18:
                this.navigator.navigate("setup/m3u");
                return kotlin.Unit.INSTANCE;
            case 19:
                this.navigator.navigate("setup/qr");
                return kotlin.Unit.INSTANCE;
            case 20:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 21:
                // Unlike the other route variants, this one and variant 26 pass a freshly built
                // option preset (NavOptionsBuilder) to navigate.
                NavOptionsBuilder overlayMode = new NavOptionsBuilder(12);
                NavController navController = this.navigator;
                // Variants 23 and 25 reach the same route without these options, so the chosen
                // variant decides how the loading screen is added.
                navController.navigate("setup/loading", overlayMode);
                return kotlin.Unit.INSTANCE;
            case 22:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.navigator.navigate("setup/loading");
                return kotlin.Unit.INSTANCE;
            case 24:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 25:
                this.navigator.navigate("setup/loading");
                return kotlin.Unit.INSTANCE;
            case 26:
                NavOptionsBuilder switchFunction = new NavOptionsBuilder(11);
                NavController navController2 = this.navigator;
                // Home is the only route opened with the preset built from 11.
                navController2.navigate("home", switchFunction);
                return kotlin.Unit.INSTANCE;
            case 27:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 28:
                this.navigator.popBackStack();
                return kotlin.Unit.INSTANCE;
            default:
                this.navigator.navigate("favorites");
                return kotlin.Unit.INSTANCE;
        }
    }
}
