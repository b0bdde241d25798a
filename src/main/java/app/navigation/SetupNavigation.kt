/*
 * Leaves splash for the add-setup screen when nothing is cached; otherwise goes home and forwards
 * the pending route or current channel.
 */
package app.navigation

import androidx.navigation.NavController
import app.player.ui.ScreenHelpers

internal class SetupNavigation(
    private val router: NavController,
    private val source: NavigationViewModel,
) {
    suspend operator fun invoke() {
        // This branch never consumes the pending route, so it stays queued for later.
        if (!source.hasCachedContent()) {
            router.navigate("setup/add") {
                popUpTo("splash") { inclusive = true }
            }
            return
        }
        val destination = source.consumePendingRoute()
            ?: runCatching { source.resolveCurrentChannel() }.getOrNull()
        // Splash is popped inclusively, so back from home does not return to it.
        router.navigate("home") {
            popUpTo("splash") { inclusive = true }
        }
        ScreenHelpers.navigateToDestination(router, destination)
    }
}
