package app.ui.channel

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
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
import app.login.RecordingsScreen
import app.login2.PlaylistLoginScreen
import app.player.ui.ImportUiUtils
import app.player.ui.showPlaybackScreen
import app.splash.SplashScreen
import kotlinx.coroutines.launch

/**
 * The routes of the table NavigationDispatcher (kind 8) registers, each to the body it names
 * (ScreenContent2/RouteContent, NavigationContent), written with the callbacks those bodies remember.
 * A route is registered here once its screen is in the build; NavigationDispatcher's own table
 * takes over when every screen is in.
 */
fun NavGraphBuilder.appRoutes(nav: NavController) {
    // NavigationContent 0 and NavigationDispatcher 9: no saved playlist goes to the setup chooser
    // (the tutorial first while unseen; the tutorial screen waits, so it counts as seen), else home
    // (StartupNavigation, which may resume the last screen, waits with NavigationViewModel).
    composable("splash") {
        SplashScreen({ hasPlaylist ->
            nav.navigate(if (hasPlaylist) "home" else "setup/add") { popUpTo("splash"); launchSingleTop = true }
        })
    }
    // setup/add is the chooser (ControlsBar, waiting for app/ui/ScreenLambda.kt); until it compiles its
    // M3U choice, the only form in the build, stands for it.
    composable("setup/add") { PlaylistLoginScreen({ nav.popBackStack() }, { nav.navigate("setup/loading") }) }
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
        ChannelCard(
            state,
            { last.value = it; nav.navigate(listOf("live", "movies", "series")[it.ordinal]) },
            { section -> vm.playlists.forEach { vm.viewModelScope.launch { vm.syncPlaylist(it, section.kind) } } },
            { nav.navigate("settings") }, { nav.navigate("guide") }, { nav.navigate("dvr") },
            { nav.navigate("multiview") }, { nav.navigate("announcements") },
            summary, last.value,
        )
        val problem = vm.playlistProblem.collectAsState().value
        if (problem != null) {
            val error = problem.error.copy(message = problem.playlistName + ": " + problem.error.message)
            ChannelListSection(error, { if (it.ordinal == 1 || it.ordinal == 6) nav.navigate("settings") }, vm::dismissProblem)
        }
    }
    composable("vod/{uid}", listOf(navArgument("uid") { type = NavType.StringType })) {
        showPlaybackScreen({ nav.popBackStack() })
    }
    composable("guide") { GuideRoute({ nav.popBackStack() }, { nav.navigate("player") }, hiltViewModel()) }
    composable("dvr") {
        RecordingsScreen({ nav.popBackStack() }, { nav.navigate("dvr/play/$it") }, { nav.navigate("dvr/storage") }, hiltViewModel())
    }
    composable("setup/xtream") { app.player.ui.PrefsSection({ nav.popBackStack() }, { nav.navigate("setup/loading") }, hiltViewModel()) }
    composable("setup/qr") { app.login2.QrLoginHost({ nav.popBackStack() }, { nav.navigate("setup/loading") }, hiltViewModel()) }
    composable("onboarding/tutorial") { onboarding.OnboardingPages.OnboardingScreen { nav.popBackStack() } }
    // RouteContent: the live browser hands the navigator its list before OK (ChannelNavAction 1 opens "player").
    composable("live") {
        app.guide.ui.ChannelUiComponents.ChannelGuide({ nav.popBackStack() }, { nav.navigate("favorites") }, { nav.navigate("live/search") },
            { _, _ -> nav.navigate("player") }, hiltViewModel())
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
    // RouteContent 6: the settings sections with their links (NavAction 25-28, LiveSearchAction 1, RouteNavigator 9,
    // RouteNavigation 0 and 1).
    composable("settings") {
        app.player.ui.ScreenHelpers.SettingsScreen({ nav.popBackStack() }, { nav.navigate("setup/add") }, { nav.navigate("setup/loading") },
            { nav.navigate("dvr") }, { nav.navigate("dvr/storage") }, { nav.navigate("settings/playlist/edit/$it") },
            { nav.navigate("settings/playlist/repair") }, { nav.navigate("onboarding/tutorial") }, hiltViewModel())
    }
    composable("settings/playlist/repair") { app.channelgrid.RecordingsScreen({ nav.popBackStack() }, hiltViewModel()) }
    composable("multiview") { ChannelListScreen({ nav.popBackStack() }) }
    // ScreenContent2 10: the licence screen; Back moves the task back (MoveTaskToBackAction 1), its
    // add-playlist row opens setup/add (RouteNavigation 12).
    composable("license") {
        val activity = LocalContext.current as? Activity
        app.events.ReminderScreen({ activity?.moveTaskToBack(true) }, { nav.navigate("setup/add") }, hiltViewModel())
    }
    // ScreenContent2 12: the announcement centre (home's bell).
    composable("announcements") { AnnouncementsRoute(nav, hiltViewModel()) }
    // The play action hands the channel to NavigationViewModel's pending route (AnnouncementApi 1),
    // which waits with NavigationViewModel; the page itself works.
    composable("event/{eventId}", listOf(navArgument("eventId") { type = NavType.StringType })) {
        ChannelDetails({ nav.popBackStack() }, { _, _ -> }, hiltViewModel())
    }
}
