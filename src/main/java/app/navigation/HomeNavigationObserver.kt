package app.navigation

import androidx.navigation.NavBackStackEntry
import announcement.SearchViewModel

class HomeNavigationObserver(
    val navBarController: SearchViewModel,
    val routeState: J.Y_2<NavBackStackEntry?>,
) {
    /**
     * Only "home" hides the bar; other routes leave visibility unchanged.
     */
    fun checkHome() {
        if (routeState.value?.destination?.route == "home") {
            navBarController.setVisible(false)
        }
    }

}
