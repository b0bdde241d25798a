package app.ui.channel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.injection.ApplicationComponent
import app.navigation.DeferredRouteJob
import app.navigation.DelayedRefreshJob
import app.navigation.LicenseGuardJob
import app.navigation.LiveDeepLinkAction
import app.navigation.NavigationViewModel
import app.navigation.SplashFlow
import app.navigation.SetupRedirectEffect
import app.navigation.SplashLauncher
import com.telvivik.player.data.license.AppAccessManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The single activity's content: the NavHost from "splash" over the route table, the start-up
 * routing (deep links, resume) through NavigationViewModel, and the licence guard, which runs
 * again on each change of the access state or of the current route.
 */
@Composable
fun AppRoot() {
    val navController = rememberNavController()
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    val navigation: NavigationViewModel = hiltViewModel()
    val context = LocalContext.current
    val access = remember {
        val component = (context.applicationContext as GeneratedComponentManagerHolder).generatedComponent()
        (component as ApplicationComponent).licenseDetailsProvider.get() as AppAccessManager
    }
    val licenseState = access.access.collectAsState()
    val routeState = navController.currentBackStackEntryAsState()
    NavHost(navController, startDestination = "splash") {
        appRoutes(navController, navigation, owner)
    }
    // The start-up routing's effects over the pending route state: links that arrive while the app
    // runs (SplashLauncher), event links (SplashFlow kind 1), and the view model's own two jobs.
    LaunchedEffect(navigation) { SplashLauncher(navController, navigation)() }
    LaunchedEffect(navigation) { navigation.playback.deepLinkEvent.collect(SplashFlow(navController, navigation, 1)) }
    LaunchedEffect(navigation) { DeferredRouteJob(navController, navigation).run() }
    LaunchedEffect(navigation) { DelayedRefreshJob(navigation).run() }
    // With no playlist left, any route outside setup and splash goes to setup/add.
    val hasPlaylists = navigation.uiState.collectAsState()
    LaunchedEffect(routeState.value, hasPlaylists.value) {
        @Suppress("UNCHECKED_CAST")
        (SetupRedirectEffect(navController, routeState, hasPlaylists, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // The popup's Watch plays through the live link as the event page does; More info opens the event.
    @Suppress("UNCHECKED_CAST")
    AnnouncementOverlay(
        androidx.hilt.navigation.compose.hiltViewModel(),
        navController,
        LiveDeepLinkAction(navigation, 1) as (Long?, String?) -> Unit,
        { eventId -> navController.navigate("event/$eventId") },
    )
    LaunchedEffect(licenseState.value, routeState.value) {
        LicenseGuardJob(navController, licenseState, routeState).run()
    }
}
