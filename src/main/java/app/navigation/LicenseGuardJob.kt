/*
 * Moves the user between the license screen and the main screens based on the current license
 * state and route. Each run reads both states once. A locked state on a protected route navigates
 * to "license" as a single-top destination. An allowed state while on "license" navigates to
 * "home" and pops "license" from the back stack.
 */
package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.runtime.State
import com.telvivik.player.data.license.BlockReason
import com.telvivik.player.data.license.SettingsState

class LicenseGuardJob(
    val navigator: NavController,
    val licenseState: State<SettingsState>,
    val routeState: State<NavBackStackEntry?>,
) {
    fun run() {
        val state = licenseState.value
        // Locked only when disallowed for one of these two reasons; a disallowed state with any
        // other reason causes no redirect.
        val isLocked = !state.allowed && (
                state.reason == BlockReason.LICENSE_REQUIRED ||
                        state.reason == BlockReason.DEVICE_BLOCKED
                )
        // A null entry or destination gives a null route, which matches neither a protected route
        // nor "license", so nothing happens.
        val route = routeState.value?.destination?.route
        val isOnProtectedRoute = route == "home" ||
                route == "live" ||
                route == "movies" ||
                route == "series" ||
                route == "player" ||
                route == "vod/{uid}" ||
                route == "multiview"
        if (isLocked && isOnProtectedRoute && route != "license") {
            navigator.navigate("license") { launchSingleTop = true }
        }
        if (!isLocked && state.allowed && route == "license") {
            // Inclusive popUpTo removes the license entry, so going back from home does not return
            // to it.
            navigator.navigate("home") { popUpTo("license") { inclusive = true } }
        }
    }

}
