package app.navigation

import androidx.navigation.NavController
import app.player.ui.ScreenHelpers

/** A screen NavigationViewModel resolves from a saved last-screen key or a pending deep link. */
sealed class Route {
    object Live : Route()
    object Movies : Route()
    object Search : Route()
    object Dvr : Route()
    object Series : Route()
    object Multiview : Route()
    data class SeriesDetail(val id: String) : Route()
    data class Details(val id: String) : Route()
    data class Vod(val id: String) : Route()
    data class Player(val id: String) : Route()
    data class Media(val streamUid: String) : Route()
}

/**
 * Opens [destination] over home (StartupNavigation, SetupNavigation, SplashFlow); null stays home.
 * Search is the live search the live section saves; Player is a recording ("rec:" key); Media is a
 * live channel whose category list NavigationViewModel has handed to the live player's navigator.
 */
fun ScreenHelpers.navigateToDestination(router: NavController, destination: Route?) {
    val route = when (destination) {
        null -> return
        Route.Live -> "live"
        Route.Movies -> "movies"
        Route.Search -> "live/search"
        Route.Dvr -> "dvr"
        Route.Series -> "series"
        Route.Multiview -> "multiview"
        is Route.SeriesDetail -> "series/${destination.id}"
        is Route.Details -> "movie/${destination.id}"
        is Route.Vod -> "vod/${destination.id}"
        is Route.Player -> "dvr/play/${destination.id}"
        is Route.Media -> "player"
    }
    router.navigate(route)
}
