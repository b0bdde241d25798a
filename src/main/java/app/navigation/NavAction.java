/*
 * Performs one fixed navigation step on the stored NavController each time it is invoked, as a
 * Kotlin function object that takes no arguments. The index set at construction picks the step:
 * either a popBackStack() call or a navigate() to a literal route, and some routes also get a
 * NavOptionsBuilder made from a second index. RouteContent builds these objects inside remember
 * blocks, so a screen keeps one instance across recompositions and that instance always runs the
 * same step.
 */
package app.navigation;

// Navigation callbacks shared by the routes in RouteContent, selected by index.
public final class NavAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke and never changes after construction. Values 0 to 27 have their
     * own cases; any other value, negative ones included, falls to the default branch.
     */
    public final int index;
    /**
     * Target of every branch. Each branch dereferences it directly, so a null controller throws
     * NullPointerException on the first invoke, not at construction.
     */
    public final androidx.navigation.NavController navController;

    public NavAction(androidx.navigation.NavController navController, int index) {
        this.index = index;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Several indices do the same thing: back for 0, 2, 7 to 10, 15, 16, 18, 20 and 22 to 25;
        // "player" for 1, 17 and 19; "settings" for 6 and 14. Editing one case therefore changes
        // only the screen that was handed that index.
        switch (this.index) {
            case 0:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.navController.navigate("player");
                return kotlin.Unit.INSTANCE;
            case 2:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 3:
                {
                    // The "live", "series" and "movies" jumps each pass a different
                    // NavOptionsBuilder index (5, 6, 8, 7). The options therefore differ per caller
                    // even when the route name is the same.
                    NavOptionsBuilder navOptions = new NavOptionsBuilder(5);
                    this.navController.navigate("live", navOptions);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    // Index 4 is the only case that opens "series" with options; index 13 opens
                    // "series/search" with none.
                    NavOptionsBuilder navOptions = new NavOptionsBuilder(6);
                    this.navController.navigate("series", navOptions);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                // A plain navigate with no options, although indices 3 and 4, handed to the same
                // screen, pass options.
                this.navController.navigate("movies/search");
                return kotlin.Unit.INSTANCE;
            case 6:
                this.navController.navigate("settings");
                return kotlin.Unit.INSTANCE;
            case 7:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 11:
                {
                    // RouteContent gives index 11 to the series screen and index 3 to the movies
                    // screen, so the two "live" jumps differ only in the options index.
                    NavOptionsBuilder navOptions = new NavOptionsBuilder(8);
                    this.navController.navigate("live", navOptions);
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    NavOptionsBuilder navOptions = new NavOptionsBuilder(7);
                    this.navController.navigate("movies", navOptions);
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                this.navController.navigate("series/search");
                return kotlin.Unit.INSTANCE;
            case 14:
                this.navController.navigate("settings");
                return kotlin.Unit.INSTANCE;
            case 15:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 17:
                this.navController.navigate("player");
                return kotlin.Unit.INSTANCE;
            case 18:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 19:
                this.navController.navigate("player");
                return kotlin.Unit.INSTANCE;
            case 20:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 21:
                this.navController.navigate("dvr/storage");
                return kotlin.Unit.INSTANCE;
            case 22:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 24:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 25:
                this.navController.popBackStack();
                return kotlin.Unit.INSTANCE;
            case 26:
                this.navController.navigate("setup/add");
                return kotlin.Unit.INSTANCE;
            case 27:
                this.navController.navigate("setup/loading");
                return kotlin.Unit.INSTANCE;
            // Any index not listed reaches "dvr". RouteContent's settings branch builds NavAction
            // 28 and relies on this fallback, so adding a case 28 would change that button.
            default:
                this.navController.navigate("dvr");
                return kotlin.Unit.INSTANCE;
        }
    }
}
