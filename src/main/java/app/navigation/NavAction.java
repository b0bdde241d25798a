package app.navigation;

// Navigation callbacks shared by the routes in RouteContent, selected by index.
public final class NavAction implements K3.a_2 {
    /**
     * Fixed for each instance. RouteContent chooses a callback only by the number it passes in, so
     * renumbering a case silently changes which screen gets which destination.
     */
    public final int index;
    public final A1.J_2 navController;

    public NavAction(A1.J_2 navController, int index) {
        this.index = index;
        this.navController = navController;
    }

    @Override
    public final Object a() {
        // Several indices have identical bodies. Cases 0, 2, 7–10, 15, 16, 18, 20 and 22–25 all
        // make the same m() call, and 1, 17 and 19 all open "player". Each caller is still tied to
        // its own number, so merging cases changes nothing, but changing a number a caller passes
        // does.
        switch (this.index) {
            case 0:
                this.navController.m();
                return x3.B_2.a;
            case 1:
                A1.J_2.l(this.navController, "player", null, 6);
                return x3.B_2.a;
            case 2:
                this.navController.m();
                return x3.B_2.a;
            case 3:
                {
                    // The "live", "series" and "movies" jumps each pass a different
                    // NavOptionsAction index (5, 6, 8, 7). The options therefore differ per caller
                    // even when the route name is the same.
                    NavOptionsAction navOptions = new NavOptionsAction(5);
                    this.navController.k("live", navOptions);
                    return x3.B_2.a;
                }
            case 4:
                {
                    NavOptionsAction navOptions = new NavOptionsAction(6);
                    this.navController.k("series", navOptions);
                    return x3.B_2.a;
                }
            case 5:
                A1.J_2.l(this.navController, "movies/search", null, 6);
                return x3.B_2.a;
            case 6:
                A1.J_2.l(this.navController, "settings", null, 6);
                return x3.B_2.a;
            case 7:
                this.navController.m();
                return x3.B_2.a;
            case 8:
                this.navController.m();
                return x3.B_2.a;
            case 9:
                this.navController.m();
                return x3.B_2.a;
            case 10:
                this.navController.m();
                return x3.B_2.a;
            case 11:
                {
                    NavOptionsAction navOptions = new NavOptionsAction(8);
                    this.navController.k("live", navOptions);
                    return x3.B_2.a;
                }
            case 12:
                {
                    NavOptionsAction navOptions = new NavOptionsAction(7);
                    this.navController.k("movies", navOptions);
                    return x3.B_2.a;
                }
            case 13:
                A1.J_2.l(this.navController, "series/search", null, 6);
                return x3.B_2.a;
            case 14:
                A1.J_2.l(this.navController, "settings", null, 6);
                return x3.B_2.a;
            case 15:
                this.navController.m();
                return x3.B_2.a;
            case 16:
                this.navController.m();
                return x3.B_2.a;
            case 17:
                A1.J_2.l(this.navController, "player", null, 6);
                return x3.B_2.a;
            case 18:
                this.navController.m();
                return x3.B_2.a;
            case 19:
                A1.J_2.l(this.navController, "player", null, 6);
                return x3.B_2.a;
            case 20:
                this.navController.m();
                return x3.B_2.a;
            case 21:
                A1.J_2.l(this.navController, "dvr/storage", null, 6);
                return x3.B_2.a;
            case 22:
                this.navController.m();
                return x3.B_2.a;
            case 23:
                this.navController.m();
                return x3.B_2.a;
            case 24:
                this.navController.m();
                return x3.B_2.a;
            case 25:
                this.navController.m();
                return x3.B_2.a;
            case 26:
                A1.J_2.l(this.navController, "setup/add", null, 6);
                return x3.B_2.a;
            case 27:
                A1.J_2.l(this.navController, "setup/loading", null, 6);
                return x3.B_2.a;
            // Any index without its own case lands here and opens "dvr". This includes 28, which
            // the settings route passes, and also negative or too-large values, which are not
            // rejected.
            default:
                A1.J_2.l(this.navController, "dvr", null, 6);
                return x3.B_2.a;
        }
    }
}
