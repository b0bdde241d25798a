/*
 * Function1 callback for the search screens: invoke casts its argument to String, hands it to the
 * EpgViewModel's updateSearchQuery, and only then navigates, so the query is already set when the
 * route opens.
 */
package app.navigation;

import app.guide.ui.EpgViewModel;

// Stores the submitted search query and opens the live route.
public final class SearchSubmitAction implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final androidx.navigation.NavController navController;
    public final EpgViewModel viewModel;

    public SearchSubmitAction(EpgViewModel epgViewModel, androidx.navigation.NavController navController, int index) {
        this.index = index;
        this.viewModel = epgViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches are identical, so index 0, index 1 or any other value gives the same
        // result. A non-String argument throws ClassCastException before the query is stored.
        switch (this.index) {
            case 0:
                String query = (String) obj;
                this.viewModel.updateSearchQuery(query);
                this.navController.navigate("live");
                return kotlin.Unit.INSTANCE;
            default:
                String query2 = (String) obj;
                this.viewModel.updateSearchQuery(query2);
                this.navController.navigate("live");
                return kotlin.Unit.INSTANCE;
        }
    }
}
