package app.ui.channel

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.channelgrid.ChannelListScreen
import app.guide.GuideRoute
import app.home.ContentSection
import app.home.HomeViewModel
import app.login2.PlaylistLoginScreen
import app.navigation.HomeNavigation
import app.navigation.LiveDeepLinkAction
import app.navigation.NavigationViewModel
import app.navigation.RouteContent
import app.navigation.RouteNavigation
import app.ui.UiActionHandler
import app.error.ErrorAction
import app.player.ui.ImportUiUtils
import app.player.ui.showPlaybackScreen
import app.splash.SplashScreen
import kotlinx.coroutines.launch

/**
 * The routes of the table NavigationDispatcher (kind 8) registers: the owner routes to their first-commit
 * bodies (RouteContent); the rest, whose bodies (ScreenContent2, NavigationContent) are left out, written
 * here with the callbacks those bodies remember.
 */
fun NavGraphBuilder.appRoutes(nav: NavController, vm: NavigationViewModel, owner: ViewModelStoreOwner) {
    // NavigationDispatcher 8: the routes whose bodies (RouteContent) take their view models from the host's owner.
    for ((route, index) in listOf("live" to 7, "live/search" to 0, "movies" to 1, "movies/search" to 2, "series" to 3,
        "favorites" to 4, "dvr" to 5, "settings" to 6)) {
        val body = RouteContent(owner, nav, index)
        composable(route) { body(this, it, currentComposer, 0) }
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
    // ScreenContent2 3: the source chooser (KeyCodes.ControlsBar) with RouteNavigation 16-19: Xtream,
    // M3U URL, M3U file (the M3U form too) and the phone's QR login.
    composable("setup/add") {
        app.player.ui.ControlsBar({ nav.navigate("setup/xtream") }, { nav.navigate("setup/m3u") },
            { nav.navigate("setup/m3u") }, { nav.navigate("setup/qr") })
    }
    composable("setup/m3u") { PlaylistLoginScreen({ nav.popBackStack() }, { nav.navigate("setup/loading") }) }
    // RouteNavigation 26 / 27: a finished import opens home over a cleared stack; back leaves the progress.
    composable("setup/loading") {
        ImportUiUtils.ImportViewModelHost({ nav.navigate("home") { popUpTo(nav.graph.id) { inclusive = true } } }, { nav.popBackStack() })
    }
    // ScreenContent2 13: the home sections (UiActionHandler 23), update (FunctionDispatcher 15), the
    // four shortcuts (RouteNavigation 5-9) and the playlist problem; back moves the task back.
    composable("home") {
        val vm: HomeViewModel = hiltViewModel()
        val activity = LocalContext.current as? Activity
        BackHandler { activity?.moveTaskToBack(true) }
        val state by vm.uiState.collectAsState()
        val summary by vm.announcementSummary.collectAsState()
        val last = remember { mutableStateOf<ContentSection?>(null) }
        @Suppress("UNCHECKED_CAST")
        val shortcuts = remember(nav) { (5..9).map { RouteNavigation(nav, it) as () -> Unit } }
        @Suppress("UNCHECKED_CAST")
        ChannelCard(
            state,
            remember(nav) { UiActionHandler(nav, last, 23) as (ContentSection) -> Unit },
            { section -> vm.playlists.forEach { vm.viewModelScope.launch { vm.syncPlaylist(it, section.kind) } } },
            shortcuts[0], shortcuts[1], shortcuts[2], shortcuts[3], shortcuts[4],
            summary, last.value,
        )
        val problem = vm.playlistProblem.collectAsState().value
        if (problem != null) {
            val error = problem.error.copy(message = problem.playlistName + ": " + problem.error.message)
            // UiActionHandler 22: the action releases the pending account session, then Edit Login and Manage
            // Playlists open Settings.
            @Suppress("UNCHECKED_CAST")
            ChannelListSection(error, remember(vm, nav) { UiActionHandler(vm, nav, 22) as (ErrorAction) -> Unit }, vm::dismissProblem)
        }
    }
    composable("vod/{uid}", listOf(navArgument("uid") { type = NavType.StringType })) {
        // An error's action leaves the player; Edit Login and Manage Playlists open Settings, as on home.
        showPlaybackScreen({ nav.popBackStack() }, onErrorAction = {
            nav.popBackStack()
            if (it.ordinal == 1 || it.ordinal == 6) nav.navigate("settings")
        })
    }
    composable("guide") { GuideRoute({ nav.popBackStack() }, { nav.navigate("player") }, hiltViewModel()) }
    // ScreenContent2 4 (TextSupport.ViewModelScreen): the recording storage, with the recordings view model.
    composable("dvr/storage") { app.text.util.TextSupport.ScreenRoute({ nav.popBackStack() }) }
    composable("setup/xtream") { app.player.ui.PrefsSection({ nav.popBackStack() }, { nav.navigate("setup/loading") }, hiltViewModel()) }
    composable("setup/qr") { app.login2.QrLoginHost({ nav.popBackStack() }, { nav.navigate("setup/loading") }, hiltViewModel()) }
    // NavigationContent 1 / ActionRunner 11: finishing marks the tutorial seen, then goes back (to splash, which routes
    // on, or to the settings that replayed it); with nothing before it, the setup routing runs (SetupNavigation).
    composable("onboarding/tutorial") {
        val scope = rememberCoroutineScope()
        onboarding.OnboardingPages.OnboardingScreen(app.login.ActionRunner(vm, nav, scope, 11))
    }
    composable("player") { app.guide.ui.LiveTvScreen.LiveTvContent({ nav.popBackStack() }, null) }
    composable("movie/{id}", listOf(navArgument("id") { type = NavType.StringType })) {
        app.player.ui.ContentScreen({ nav.popBackStack() }, { nav.navigate("vod/$it") }, { nav.navigate("movie/$it") }, hiltViewModel())
    }
    composable("series/{id}", listOf(navArgument("id") { type = NavType.StringType })) {
        app.series.ShowDetailsScreen({ nav.popBackStack() }, { nav.navigate("vod/$it") }, { nav.navigate("series/$it") }, hiltViewModel())
    }
    composable("series/search") { app.series.renderSeriesScreen({ nav.popBackStack() }, { nav.navigate("series/$it") }, hiltViewModel()) }
    composable("dvr/play/{id}", listOf(navArgument("id") { type = NavType.StringType })) {
        app.login.PlayerContent({ nav.popBackStack() }, null)
    }
    composable("settings/playlist/repair") { app.channelgrid.RecordingsScreen({ nav.popBackStack() }, hiltViewModel()) }
    // ScreenContent2 7 (PlayerComposeUtils.ScreenWithViewModel): back and close pop; "Review Issues" pops, then opens
    // the repair route (RouteNavigation 2, 3, 4).
    composable("settings/playlist/edit/{id}", listOf(navArgument("id") { type = NavType.StringType })) {
        app.player.ui.ScreenWithViewModel({ nav.popBackStack() }, { nav.popBackStack() },
            { nav.popBackStack(); nav.navigate("settings/playlist/repair") }, hiltViewModel())
    }
    composable("multiview") { ChannelListScreen({ nav.popBackStack() }) }
    // ScreenContent2 10: the licence screen; Back moves the task back (MoveTaskToBackAction 1), its
    // add-playlist row opens setup/add (RouteNavigation 12).
    composable("license") {
        val activity = LocalContext.current as? Activity
        app.events.ReminderScreen({ activity?.moveTaskToBack(true) }, { nav.navigate("setup/add") }, hiltViewModel())
    }
    // ScreenContent2 12: the announcement centre (home's bell).
    composable("announcements") { AnnouncementsRoute(nav, hiltViewModel()) }
    // NavigationContent 2: Watch plays the channel through its live link (AnnouncementApi(payload, 1) =
    // LiveDeepLinkAction), which the running app opens as a launch event.
    composable("event/{eventId}", listOf(navArgument("eventId") { type = NavType.StringType })) {
        @Suppress("UNCHECKED_CAST")
        ChannelDetails({ nav.popBackStack() }, LiveDeepLinkAction(vm, 1) as (Long?, String?) -> Unit, hiltViewModel())
    }
}
