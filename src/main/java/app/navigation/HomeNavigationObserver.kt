/*
 * Calls setVisible(false) on navBarController when the current back stack entry's route is "home";
 * any other or null route leaves it unchanged.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import announcement.SearchViewModel

class HomeNavigationObserver(
    val navBarController: SearchViewModel,
    val routeState: State<NavBackStackEntry?>,
) {
    fun checkHome() {
        if (routeState.value?.destination?.route == "home") {
            navBarController.setVisible(false)
        }
    }

}
