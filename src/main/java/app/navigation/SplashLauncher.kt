/*
 * Suspends while collecting launchEvents, passing each value to a SplashFlow of kind 0.
 */
package app.navigation

import androidx.navigation.NavController

internal class SplashLauncher(
    private val router: NavController,
    private val source: NavigationViewModel,
) {

    suspend operator fun invoke() {
        source.playback.launchEvents.collect(SplashFlow(router, source, 0))
    }
}
