/*
 * Handles event strings in one of two modes chosen by kind. Kind 0 runs splashAct, which clears
 * launchEvent when nothing is cached; any other value runs act, which clears deepLinkEvent.
 */
package app.navigation

import androidx.navigation.NavController
import app.player.ui.ScreenHelpers
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class SplashFlow(
    private val router: NavController,
    private val source: NavigationViewModel,
    private val kind: Int,
) : FlowCollector<String?> {

    /**
     * Null values return immediately in both modes.
     */
    override suspend fun emit(value: String?) = when (kind) {
        0 -> splashAct(value)
        else -> act(value)
    }

    private suspend fun act(event: String?) {
        if (event == null) return
        // Wait up to about ten seconds for the splash screen to be left.
        for (i in 0 until 100) {
            // The loop stops once the top destination has a route other than splash. After 100
            // polls of 100 ms it proceeds anyway.
            if (router.currentBackStackEntry?.destination?.route != null &&
                router.currentBackStackEntry?.destination?.route != "splash"
            ) {
                break
            }
            delay(100)
        }
        // The deep-link event is cleared before the cached-content check, so it is dropped even
        // when no navigation follows.
        source.playback.deepLinkEvent.value = null
        if (source.hasCachedContent()) {
            router.navigate("event/$event")
        }
    }

    private suspend fun splashAct(event: String?) {
        if (event == null) return
        // While splash is still current, the event is skipped and not cleared.
        if (router.currentBackStackEntry?.destination?.route == "splash") return
        if (!source.hasCachedContent()) {
            source.playback.launchEvent.value = null
            return
        }
        val destination = source.consumePendingRoute()
        router.currentDestination
        Objects.toString(destination)
        router.navigate("home") {
            popUpTo("splash") { inclusive = true }
        }
        ScreenHelpers.navigateToDestination(router, destination)
    }

}
