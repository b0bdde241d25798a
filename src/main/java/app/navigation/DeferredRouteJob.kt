/*
 * Suspends collecting back stack entry changes, clearing the view model's initialized flag on
 * every emission.
 */
package app.navigation

import androidx.navigation.NavController

class DeferredRouteJob(
    private val navController: NavController,
    private val viewModel: NavigationViewModel,
) {
    suspend fun run() {
        navController.currentBackStackEntryFlow.collect {
            viewModel.initialized = false
        }
    }
}
