package app.pending

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What a deep link asks the app to open (DI provider 56, read by NavigationViewModel as `playback`):
 * the pending route key (a saved-screen key such as `live:<uid>`, opened once by
 * NavigationViewModel.consumePendingRoute), the event id of an event link (opened by SplashFlow
 * kind 1), and the launch events of links that arrive while the app runs (collected by
 * SplashLauncher; only links after it starts collecting are delivered).
 */
class PendingRouteState {
    val routeStore = PendingRouteStore()

    /** The same store, under the name the reading side uses. */
    val routeHolder: PendingRouteStore get() = routeStore

    val deepLinkEvent = MutableStateFlow<String?>(null)

    /** The last launch event; launchEvents delivers each one. */
    val launchEvent = MutableStateFlow<String?>(null)

    val launchEvents = MutableSharedFlow<String?>(extraBufferCapacity = 1)
}

class PendingRouteStore {
    private val route = MutableStateFlow<String?>(null)

    val pendingRoute: StateFlow<String?> = route

    fun setPending(key: String?) {
        route.value = key
    }
}
