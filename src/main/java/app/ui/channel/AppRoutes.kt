package app.ui.channel

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

/**
 * The routes of the table NavigationDispatcher (kind 8) registers, each to the body it names.
 * A route is registered here once its screen is in the build; NavigationDispatcher's own table
 * takes over when every screen is in.
 */
fun NavGraphBuilder.appRoutes(nav: NavController) {
}
