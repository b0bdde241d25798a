/*
 * Moves from splash to home, then hands a destination to a helper for further navigation.
 */
package app.navigation

import androidx.navigation.NavController
import app.player.ui.ScreenHelpers

internal class HomeNavigation(
    private val router: NavController,
    private val source: NavigationViewModel,
) {
    suspend operator fun invoke() {
        // The pending route comes first; otherwise the current channel is used, and any failure
        // resolving it becomes null.
        val destination = source.consumePendingRoute()
            ?: runCatching { source.resolveCurrentChannel() }.getOrNull()
        router.navigate("home") {
            popUpTo("splash") { inclusive = true }
        }
        ScreenHelpers.navigateToDestination(router, destination)
    }
}
