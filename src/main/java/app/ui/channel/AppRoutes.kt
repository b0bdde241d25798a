package app.ui.channel

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.HomeNavigation
import app.navigation.LiveDeepLinkAction
import app.navigation.NavigationViewModel
import app.navigation.RouteContent
import app.navigation.ScreenContent2
import app.splash.SplashScreen
import kotlinx.coroutines.launch

/**
 * The routes of the table NavigationDispatcher (kind 8) registers: the owner routes to their first-commit
 * bodies (RouteContent), the controller routes to theirs (ScreenContent2); the rest, whose bodies
 * (NavigationContent) are left out, written here with the callbacks those bodies remember.
 */
fun NavGraphBuilder.appRoutes(nav: NavController, vm: NavigationViewModel, owner: ViewModelStoreOwner) {
    // NavigationDispatcher 8: the routes whose bodies (RouteContent) take their view models from the host's owner.
    for ((route, index) in listOf("live" to 7, "live/search" to 0, "movies" to 1, "movies/search" to 2, "series" to 3,
        "favorites" to 4, "dvr" to 5, "settings" to 6)) {
        val body = RouteContent(owner, nav, index)
        composable(route) { body(this, it, currentComposer, 0) }
    }
    // NavigationDispatcher 8: the routes whose bodies (ScreenContent2) take their view models from their entry.
    for ((route, kind) in listOf("movie/{id}" to 0, "vod/{uid}" to 1, "series/{id}" to 2, "guide" to 3, "dvr/storage" to 4,
        "dvr/play/{id}" to 5, "multiview" to 6, "settings/playlist/edit/{id}" to 7, "settings/playlist/repair" to 8,
        "series/search" to 9, "license" to 10, "player" to 11, "home" to 13, "setup/add" to 14, "setup/qr" to 15,
        "setup/xtream" to 16, "setup/m3u" to 17, "setup/loading" to 18)) {
        val body = ScreenContent2(nav, kind)
        val args = if ('{' in route) listOf(navArgument(route.substringAfter('{').substringBefore('}')) { type = NavType.StringType }) else emptyList()
        composable(route, args) { body(this, it, currentComposer, 0) }
    }
    // NavigationContent 0 and NavigationDispatcher 9: the tutorial first while unseen; then no saved playlist goes
    // to the setup chooser, else home (StartupNavigation = HomeNavigation: home, then the pending deep link or the
    // resumed last screen).
    composable("splash") {
        val scope = rememberCoroutineScope()
        SplashScreen({ hasPlaylist ->
            scope.launch {
                vm.initialStateLoaded.await()
                if (!vm.tutorialSeen) nav.navigate("onboarding/tutorial") { popUpTo("splash"); launchSingleTop = true }
                else if (hasPlaylist) HomeNavigation(nav, vm)()
                else nav.navigate("setup/add") { popUpTo("splash"); launchSingleTop = true }
            }
        })
    }
    // NavigationContent 1 / ActionRunner 11: finishing marks the tutorial seen, then goes back (to splash, which routes
    // on, or to the settings that replayed it); with nothing before it, the setup routing runs (SetupNavigation).
    composable("onboarding/tutorial") {
        val scope = rememberCoroutineScope()
        onboarding.OnboardingPages.OnboardingScreen(app.login.ActionRunner(vm, nav, scope, 11))
    }
    // ScreenContent2 12: the announcement centre (home's bell). Its body hands AnnouncementsScreen callbacks of a
    // String (RouteNavigator 11, UiActionHandler's link branch), where the first commit's screen hands them an
    // AnnouncementStatus; this route gives them the item.
    composable("announcements") { AnnouncementsRoute(nav, hiltViewModel()) }
    // NavigationContent 2: Watch plays the channel through its live link (AnnouncementApi(payload, 1) =
    // LiveDeepLinkAction), which the running app opens as a launch event.
    composable("event/{eventId}", listOf(navArgument("eventId") { type = NavType.StringType })) {
        @Suppress("UNCHECKED_CAST")
        ChannelDetails({ nav.popBackStack() }, LiveDeepLinkAction(vm, 1) as (Long?, String?) -> Unit, hiltViewModel())
    }
}
