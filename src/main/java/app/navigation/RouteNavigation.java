package app.navigation;

import app.nav.NavController;
import app.player.ui.SwitchFunction;

/**
 * Each variant performs one fixed navigation step, chosen by number at the call site, so
 * renumbering breaks callers. For example, NavigationContent builds variant 14 for its back
 * action.
 */
public final class RouteNavigation implements K3.a_2 {
    public final int variant;
    public final NavController navigator;

    public RouteNavigation(NavController navController, int variant) {
        this.variant = variant;
        this.navigator = navController;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                NavController.navigate$default(this.navigator, "settings/playlist/repair", null, 6);
                return x3.B_2.a;
            case 1:
                NavController.navigate$default(this.navigator, "onboarding/tutorial", null, 6);
                return x3.B_2.a;
            case 2:
                // Variants 2, 3, 10, 11, 13, 14, 15, 20, 22, 24, 27 and 28 all only pop the back
                // stack.
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 3:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 4:
                this.navigator.popBackStack();
                // Order matters here: popBackStack runs before navigating, so the repair route is
                // opened after the current entry has been removed.
                NavController.navigate$default(this.navigator, "settings/playlist/repair", null, 6);
                return x3.B_2.a;
            case 5:
                NavController.navigate$default(this.navigator, "settings", null, 6);
                return x3.B_2.a;
            case 6:
                NavController.navigate$default(this.navigator, "guide", null, 6);
                return x3.B_2.a;
            case 7:
                NavController.navigate$default(this.navigator, "dvr", null, 6);
                return x3.B_2.a;
            case 8:
                NavController.navigate$default(this.navigator, "multiview", null, 6);
                return x3.B_2.a;
            case 9:
                NavController.navigate$default(this.navigator, "announcements", null, 6);
                return x3.B_2.a;
            case 10:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 11:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 12:
                NavController.navigate$default(this.navigator, "setup/add", null, 6);
                return x3.B_2.a;
            case 13:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 14:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 15:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 16:
                NavController.navigate$default(this.navigator, "setup/xtream", null, 6);
                return x3.B_2.a;
            case 17:
                NavController.navigate$default(this.navigator, "setup/m3u", null, 6);
                return x3.B_2.a;
            case 18:
                // Variants 17 and 18 both open setup/m3u, so keep them in step if that route
                // changes.
                NavController.navigate$default(this.navigator, "setup/m3u", null, 6);
                return x3.B_2.a;
            case 19:
                NavController.navigate$default(this.navigator, "setup/qr", null, 6);
                return x3.B_2.a;
            case 20:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 21:
                // Unlike the other route variants, this one and variant 26 pass a freshly built
                // object to navigateWith instead of calling navigate$default.
                OverlayMode overlayMode = new OverlayMode(12);
                NavController navController = this.navigator;
                navController.navigateWith("setup/loading", overlayMode);
                return x3.B_2.a;
            case 22:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 23:
                NavController.navigate$default(this.navigator, "setup/loading", null, 6);
                return x3.B_2.a;
            case 24:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 25:
                NavController.navigate$default(this.navigator, "setup/loading", null, 6);
                return x3.B_2.a;
            case 26:
                SwitchFunction switchFunction = new SwitchFunction(27);
                NavController navController2 = this.navigator;
                navController2.navigateWith("home", switchFunction);
                return x3.B_2.a;
            case 27:
                this.navigator.popBackStack();
                return x3.B_2.a;
            case 28:
                this.navigator.popBackStack();
                return x3.B_2.a;
            default:
                // Variant 29 and any number not listed, including negative ones, open favorites.
                NavController.navigate$default(this.navigator, "favorites", null, 6);
                return x3.B_2.a;
        }
    }
}
